package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * One ring of LockFreeQueue. state holds the head index in bits 0..29 and the tail index in bits
 * 30..59. A full segment freezes: it then refuses adds with 1 and removals with MOVED, and next()
 * hands on its elements to a successor of twice the capacity. A closed segment refuses adds with 2.
 * The capacity must be a power of two.
 */
public final class Segment {
    public static final Object MOVED = new Object();
    public static final AtomicLongFieldUpdater STATE = AtomicLongFieldUpdater.newUpdater(Segment.class, "state");
    public volatile long state;
    public final Object[] items;
    public boolean closed;
    public boolean frozen;
    public Segment next;

    public Segment(int capacity, boolean singleConsumer) {
        this.items = new Object[capacity];
    }

    private int head() {
        return (int) (this.state & 0x3fffffffL);
    }

    private int tail() {
        return (int) ((this.state >> 30) & 0x3fffffffL);
    }

    private void setIndices(int head, int tail) {
        STATE.set(this, ((long) tail << 30) | head);
    }

    public synchronized int addLast(Runnable element) {
        if (this.closed) {
            return 2;
        }
        int head = head();
        int tail = tail();
        if (this.frozen || ((tail - head) & 0x3fffffff) == this.items.length) {
            this.frozen = true;
            return 1;
        }
        this.items[tail % this.items.length] = element;
        setIndices(head, (tail + 1) & 0x3fffffff);
        return 0;
    }

    public synchronized Object removeFirst() {
        if (this.frozen) {
            return MOVED;
        }
        int head = head();
        if (head == tail()) {
            return null;
        }
        int slot = head % this.items.length;
        Object element = this.items[slot];
        this.items[slot] = null;
        setIndices((head + 1) & 0x3fffffff, tail());
        return element;
    }

    public synchronized boolean close() {
        if (this.frozen) {
            return false;
        }
        this.closed = true;
        return true;
    }

    public synchronized Segment next() {
        this.frozen = true;
        if (this.next == null) {
            Segment next = new Segment(this.items.length * 2, false);
            for (int i = head(); i != tail(); i = (i + 1) & 0x3fffffff) {
                next.addLast((Runnable) this.items[i % this.items.length]);
            }
            next.closed = this.closed;
            this.next = next;
        }
        return this.next;
    }
}
