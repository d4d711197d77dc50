package unnamed;

public final class xb {
}
