/*
 * Describes one list change as a type code, two positions and an optional payload, with value
 * equality and a readable form for logs. equals and hashCode are built so that two moves between
 * neighbouring positions in opposite directions count as the same update.
 */
package unnamed;

public final class ListUpdate {
    public int positionStart;
    public int positionEnd;
    public Object payload;
    public int type;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListUpdate)) {
            return false;
        }
        ListUpdate listUpdate = (ListUpdate) obj;
        int i = this.type;
        if (i != listUpdate.type) {
            return false;
        }
        // Type 8 prints as mv; a move between neighbours equals its reverse, e.g. 3 to 4 matches 4
        // to 3, and in that case the payloads are not compared.
        if (i == 8 && Math.abs(this.positionEnd - this.positionStart) == 1 && this.positionEnd == listUpdate.positionStart && this.positionStart == listUpdate.positionEnd) {
            return true;
        }
        if (this.positionEnd != listUpdate.positionEnd || this.positionStart != listUpdate.positionStart) {
            return false;
        }
        // Payloads match when both are null or when this payload's equals accepts the other's.
        Object obj2 = this.payload;
        if (obj2 != null) {
            if (!obj2.equals(listUpdate.payload)) {
                return false;
            }
        } else if (listUpdate.payload != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Order-free in the two positions, so a reversed adjacent move that equals this one
        // hashes alike.
        return (((this.type * 31) + Math.min(this.positionStart, this.positionEnd)) * 31) + Math.max(this.positionStart, this.positionEnd);
    }

    @Override
    public final String toString() {
        String hexString = Integer.toHexString(System.identityHashCode(this));
        StringBuilder sb = new StringBuilder();
        sb.append(hexString);
        sb.append("[");
        // Type codes 1, 2, 4 and 8 print as add, rm, up and mv; any other code prints as ??.
        sb.append(this.type == 1 ? "add" : this.type == 2 ? "rm" : this.type == 4 ? "up" : this.type == 8 ? "mv" : "??");
        sb.append(",s:");
        sb.append(this.positionStart);
        sb.append("c:");
        sb.append(this.positionEnd);
        sb.append(",p:");
        sb.append(this.payload);
        sb.append("]");
        return sb.toString();
    }
}
