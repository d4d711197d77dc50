/*
 * Immutable key/value entry carrying next and previous links for a doubly linked map structure;
 * only the links can change.
 */
package unnamed;

import java.util.Map;

public final class MapNode implements Map.Entry {
    public final Object k;
    public final Object v;
    public MapNode next;
    public MapNode previous;

    public MapNode(Object key, Object value) {
        this.k = key;
        this.v = value;
    }

    @Override
    public final boolean equals(Object o) {
        MapNode other;
        if (o == this) {
            return true;
        }
        // Only other MapNode instances can compare equal, not other Map.Entry implementations.
        if (!(o instanceof MapNode)) {
            return false;
        }
        other = (MapNode) o;
        // A null key or value makes this, hashCode and toString-independent comparisons throw
        // NullPointerException.
        return this.k.equals(other.k) && this.v.equals(other.v);
    }

    @Override
    public final Object getKey() {
        return this.k;
    }

    @Override
    public final Object getValue() {
        return this.v;
    }

    @Override
    public final int hashCode() {
        // Key hash XOR value hash, the combination the Map.Entry contract prescribes.
        return this.k.hashCode() ^ this.v.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        // Values are fixed at construction; every call throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.k + "=" + this.v;
    }
}
