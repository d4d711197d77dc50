package unnamed;

import android.util.SparseArray;

/**
 * getOrCreate returns the PoolStats stored for a key, creating and storing one on first use;
 * entries must already be non-null.
 */
public final class LazySparseCache {
    public SparseArray entries;
    public int count;

    public final PoolStats getOrCreate(int key) {
        SparseArray entries = this.entries;
        PoolStats value = (PoolStats) entries.get(key);
        if (value == null) {
            value = new PoolStats();
            entries.put(key, value);
        }
        return value;
    }
}
