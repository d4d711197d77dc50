package unnamed;

/**
 * The node without elements: it holds no value and stays itself when a key is dropped.
 */
public final class EmptyNode extends Node {
    public static final EmptyNode INSTANCE = new EmptyNode();

    @Override
    public final Object remove(Key key) {
        return this;
    }

    @Override
    public final Node child(Object key) {
        return this;
    }

    @Override
    public final Object value(Object key) {
        return null;
    }
}
