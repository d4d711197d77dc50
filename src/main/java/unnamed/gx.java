package unnamed;

/**
 * Atomic operations on a future's waiter queue and on its nodes.
 */
public abstract class gx {
    public abstract void setNext(Node node, Node next);

    public abstract void setThread(Node node, Thread thread);

    public abstract boolean casTail(p queue, Waiter expect);

    public abstract boolean casHead(p queue, Object expect, Object update);

    public abstract boolean casState(p queue, Node expect, Node update);
}
