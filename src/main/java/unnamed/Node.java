package unnamed;

/**
 * Context node: remove drops a key, child is the node without a key, value reads a key's element.
 */
public abstract class Node {
    public abstract Object remove(Key key);

    public abstract Node child(Object key);

    public abstract Object value(Object key);
}
