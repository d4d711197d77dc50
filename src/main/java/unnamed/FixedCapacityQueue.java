/*
 * An ArrayQueueBase sized by the capacity given at construction.
 */
package unnamed;

public final class FixedCapacityQueue extends ArrayQueueBase {
    public FixedCapacityQueue(final int capacity) {
        super(capacity);
    }
}
