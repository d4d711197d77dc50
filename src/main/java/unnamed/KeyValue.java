package unnamed;

/**
 * A pair of a key and its value, as the vendor tables are written.
 */
public final class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
