/*
 * Unbounded queue of Runnables built from linked Segment blocks. The current segment lives in a
 * volatile field read and swapped through Unsafe at an offset found once in the static
 * initializer. addLast, removeFirst and close each work on the current segment and, when it
 * reports that it cannot proceed, swing the field to segment.next() and retry. size reads the
 * current segment's packed state word.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public class LockFreeQueue {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");
    public static final long CUR_OFFSET;
    /**
     * The queue starts with an eight-slot segment. Later segments come only from segment.next().
     */
    private volatile Object _cur$volatile = new Segment(8, false);

    public final boolean addLast(Runnable element) {
        while (true) {
            UPDATER.getClass();
            Unsafe u = UnsafeAccess.unsafe;
            Segment segment = (Segment) u.getObjectVolatile(this, CUR_OFFSET);
            // A result of 0 means stored, 1 means full so the queue moves on, and 2 means
            // rejected. Any other value simply retries on the same segment.
            int result = segment.addLast(element);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                // Segment is full: move on to the next one
                Segment next = segment.next();
                // The CAS loop ends when this thread swaps in the next segment or sees another
                // thread already replaced the old one. It keeps trying only while the field still
                // holds the exhausted segment.
                do {
                    u = UnsafeAccess.unsafe;
                } while (!u.compareAndSwapObject(this, CUR_OFFSET, segment, next) && u.getObjectVolatile(this, CUR_OFFSET) == segment);
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            UPDATER.getClass();
            Unsafe u = UnsafeAccess.unsafe;
            Segment segment = (Segment) u.getObjectVolatile(this, CUR_OFFSET);
            // Closing stops at the first segment that accepts the close. Otherwise the pointer
            // advances and the next segment is closed.
            if (segment.close()) {
                return;
            }
            Segment next = segment.next();
            do {
                u = UnsafeAccess.unsafe;
            } while (!u.compareAndSwapObject(this, CUR_OFFSET, segment, next) && u.getObjectVolatile(this, CUR_OFFSET) == segment);
        }
    }

    public final int size() {
        UPDATER.getClass();
        Segment s = (Segment) UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET);
        s.getClass();
        // The 30-bit mask makes a wrapped tail still give the right size. For example, tail 1 and
        // head 0x3ffffffe give (1 - 0x3ffffffe) & 0x3fffffff = 3, and tail 5 with head 2 gives 3.
        long state = Segment.STATE.get(s);
        // Tail index (bits 30..59) minus head index (bits 0..29)
        return (0x3fffffff) & ((int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state));
    }

    public final Object removeFirst() {
        while (true) {
            UPDATER.getClass();
            Unsafe u = UnsafeAccess.unsafe;
            Segment segment = (Segment) u.getObjectVolatile(this, CUR_OFFSET);
            Object result = segment.removeFirst();
            // MOVED means the segment was replaced. Every other value, null included, goes back to
            // the caller as the dequeued item.
            if (result != Segment.MOVED) {
                return result;
            }
            Segment next = segment.next();
            do {
                u = UnsafeAccess.unsafe;
            } while (!u.compareAndSwapObject(this, CUR_OFFSET, segment, next) && u.getObjectVolatile(this, CUR_OFFSET) == segment);
        }
    }

    static {
        try {
            // If the field lookup or the offset call fails, the error escapes class initialization
            // unwrapped through rethrow.
            Field field = LockFreeQueue.class.getDeclaredField("_cur$volatile");
            Unsafe u = UnsafeAccess.unsafe;
            CUR_OFFSET = u.objectFieldOffset(field);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable be thrown without declaring it. The
     * RuntimeException return type lets callers write "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
