package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class EmptyMaps {
    public static final Map EMPTY = MapsKt.emptyMap();
}
