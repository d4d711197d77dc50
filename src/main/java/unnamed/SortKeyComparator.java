/*
 * Comparator whose kind picks the ordering: kind 0 orders byte arrays, and every other kind orders
 * SortableEntry objects by key.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {

    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object other) {
        switch (this.kind) {
            case 0:
                byte[] left = (byte[]) obj;
                byte[] right = (byte[]) other;
                // Length decides first, so a shorter array sorts before a longer one whatever its
                // bytes: {5} comes before {0,0}. Equal lengths compare signed bytes, so (byte)0x80
                // against 0x01 gives -129, a negative result.
                if (left.length == right.length) {
                    for (int i = 0; i < left.length; i++) {
                        byte leftByte = left[i];
                        byte rightByte = right[i];
                        if (leftByte != rightByte) {
                            return leftByte - rightByte;
                        }
                    }
                    return 0;
                }
                return left.length - right.length;
            default:
                // Any kind other than 0 casts both arguments to SortableEntry and delegates to the
                // keys' own compareTo.
                SortableEntry first = (SortableEntry) obj;
                SortableEntry second = (SortableEntry) other;
                return first.key.compareTo(second.key);
        }
    }
}
