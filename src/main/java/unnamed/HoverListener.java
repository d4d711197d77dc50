package unnamed;

public interface HoverListener extends HoverMenuCallback {
}
