package unnamed;

public final class DisplayCutoutCompat {
}
