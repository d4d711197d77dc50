package unnamed;

/**
 * Atomic operations on a future's waiter queue and on its nodes.
 */
public abstract class AtomicHelper {
    public abstract void setNext(Node node, Node next);

    public abstract void setThread(Node node, Thread thread);

    public abstract boolean casTail(AbstractFuture queue, Waiter expect);

    public abstract boolean casHead(AbstractFuture queue, Object expect, Object update);

    public abstract boolean casState(AbstractFuture queue, Node expect, Node update);
}
