/*
 * An IndexedBase subtype carrying one immutable int index.
 */
package unnamed;

public final class IndexedKey extends IndexedBase {

    public final int index;

    public IndexedKey(int index) {
        this.index = index;
    }
}
