package unnamed;

/**
 * Two nodes joined: left first, then element.
 */
public final class PairNode {
    public final Object left;
    public final Object element;

    public PairNode(Object left, Object element) {
        this.left = left;
        this.element = element;
    }
}
