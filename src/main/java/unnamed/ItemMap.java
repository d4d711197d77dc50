package unnamed;

import java.util.HashMap;

public final class ItemMap extends HashMap<Object, Object> {
    public ItemMap(int capacity) {
        super(capacity);
    }
}
