/*
 * Static helpers that build insertion-ordered maps from KeyValue pairs, sizing each LinkedHashMap
 * up front so all entries fit without a resize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CollectionsMapsKt extends BaseRunner {

    /**
     * Returns a capacity that keeps n entries under the default 0.75 load factor: n = 4 gives
     * (int)(4 / 0.75 + 1) = 6, n below 3 just adds one, and from 2^30 up it saturates at
     * Integer.MAX_VALUE.
     */
    public static int hashMapCapacity(int n) {
        if (n < 0) {
            return n;
        }
        if (n < 3) {
            return n + 1;
        }
        if (n < 1073741824) {
            return (int)((float)n / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map pairsToMap(KeyValue ... pairArray) {
        if (pairArray.length > 0) {
            Map map = new LinkedHashMap<>(CollectionsMapsKt.hashMapCapacity(pairArray.length));
            for (KeyValue pair : pairArray) {
                // A repeated key keeps its first position in the map but takes the later value.
                map.put(pair.first, pair.second);
            }
            return map;
        }
        return EmptyMaps.EMPTY;
    }

    /**
     * Builds a map from a list of pairs; a single pair gives an immutable singleton map,
     * an empty list gives the shared empty map.
     */
    public static Map listToMap(ArrayList arrayList) {
        if (arrayList.size() == 0) {
            return EmptyMaps.EMPTY;
        }
        if (arrayList.size() == 1) {
            KeyValue pair = (KeyValue)arrayList.get(0);
            Map map = Collections.singletonMap(pair.first, pair.second);
            return map;
        }

        // Only lists of two or more pairs yield a modifiable map.
        Map map = new LinkedHashMap<>(CollectionsMapsKt.hashMapCapacity(arrayList.size()));
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            KeyValue pair = (KeyValue)arrayList.get(i);
            i++;
            map.put(pair.first, pair.second);
        }
        return (Map)map;
    }
}
