package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Implements gx's queue and node operations with reflective field updaters, one for each field.
 */
public final class AtomicFieldUpdaters extends gx {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater tailUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    public AtomicFieldUpdaters(final AtomicReferenceFieldUpdater threadUpdater, final AtomicReferenceFieldUpdater nextUpdater, final AtomicReferenceFieldUpdater stateUpdater, final AtomicReferenceFieldUpdater tailUpdater, final AtomicReferenceFieldUpdater headUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.stateUpdater = stateUpdater;
        this.tailUpdater = tailUpdater;
        this.headUpdater = headUpdater;
    }

    @Override
    public final void setNext(final Node node, final Node node2) {
        // lazySet is an ordered write that other threads may see later, so it suits links set
        // before the node is published.
        this.nextUpdater.lazySet(node, node2);
    }

    @Override
    public final void setThread(final Node node, final Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    /**
     * The tail field is compared against expect and always swapped for Waiter.SENTINEL, never a
     * caller value.
     */
    @Override
    public final boolean casTail(final p queue, final Waiter expect) {
        AtomicReferenceFieldUpdater headUpdater;
        do {
            headUpdater = this.tailUpdater;
            // A failed compare retries while the field still holds expect. False therefore means
            // another thread changed the field.
            if (headUpdater.compareAndSet(queue, expect, Waiter.SENTINEL)) {
                return true;
            }
        } while (headUpdater.get(queue) == expect);
        return false;
    }

    @Override
    public final boolean casHead(final p queue, final Object expect, final Object o) {
        AtomicReferenceFieldUpdater headUpdater;
        do {
            headUpdater = this.headUpdater;
            if (headUpdater.compareAndSet(queue, expect, o)) {
                return true;
            }
        } while (headUpdater.get(queue) == expect);
        return false;
    }

    @Override
    public final boolean casState(final p queue, final Node expect, final Node node) {
        AtomicReferenceFieldUpdater headUpdater;
        do {
            headUpdater = this.stateUpdater;
            if (headUpdater.compareAndSet(queue, expect, node)) {
                return true;
            }
        } while (headUpdater.get(queue) == expect);
        return false;
    }
}
