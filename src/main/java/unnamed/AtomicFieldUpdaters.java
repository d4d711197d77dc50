/*
 * Performs AtomicHelper's node writes and compare-and-set operations through five reflective field
 * updaters that the caller supplies. The setters use ordered lazy writes. Each compare-and-set
 * method retries until it succeeds or the field stops holding the expected value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Implements AtomicHelper's queue and node operations with reflective field updaters, one for each
 * field.
 */
public final class AtomicFieldUpdaters extends AtomicHelper {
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
    public final void setNext(final Node node, final Node next) {
        // lazySet orders this store after earlier writes, but other threads may not see it at
        // once.
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(final Node node, final Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casTail(final AbstractFuture queue, final Waiter expect) {
        // The loop returns true on a successful swap, or false once the field holds anything other
        // than expect; the value written is always Waiter.SENTINEL, never a caller argument.
        do {
            if (this.tailUpdater.compareAndSet(queue, expect, Waiter.SENTINEL)) {
                return true;
            }
        } while (this.tailUpdater.get(queue) == expect);
        return false;
    }

    @Override
    public final boolean casHead(final AbstractFuture queue, final Object expect, final Object update) {
        // A failed compareAndSet is retried only while head still equals expect, so false means
        // the head had changed.
        do {
            if (this.headUpdater.compareAndSet(queue, expect, update)) {
                return true;
            }
        } while (this.headUpdater.get(queue) == expect);
        return false;
    }

    @Override
    public final boolean casState(final AbstractFuture queue, final Node expect, final Node update) {
        do {
            if (this.stateUpdater.compareAndSet(queue, expect, update)) {
                return true;
            }
        } while (this.stateUpdater.get(queue) == expect);
        return false;
    }
}
