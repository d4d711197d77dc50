/*
 * Counters and a free list for a pool, with the capacity fixed at five.
 */
package unnamed;

import java.util.ArrayList;

public final class PoolStats {
    public final ArrayList<Object> freeList = new ArrayList<>();
    public final int capacity = 5;
    public long hits = 0L;
    public long misses = 0L;
}
