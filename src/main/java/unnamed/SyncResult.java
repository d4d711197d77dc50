/*
 * Immutable outcome of a signature sync: whether it succeeded, how many new signatures arrived,
 * the resulting version and an error text, compared by value.
 */
package unnamed;

public final class SyncResult {
    public final String error;
    public final int newSignatures;
    public final boolean success;
    public final int totalVersion;

    public SyncResult(boolean success, int newSignatures, int totalVersion, String error) {
        this.success = success;
        this.newSignatures = newSignatures;
        this.totalVersion = totalVersion;
        this.error = error;
    }

    /**
     * Shortcut for a successful result, with error left null.
     */
    public SyncResult(int newSignatures, int totalVersion) {
        this(true, newSignatures, totalVersion, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Equal only when all four fields match; error is compared through Checks.areEqual.
            return (other instanceof SyncResult) && this.success == ((SyncResult) other).success && this.newSignatures == ((SyncResult) other).newSignatures && this.totalVersion == ((SyncResult) other).totalVersion && Checks.areEqual(this.error, ((SyncResult) other).error);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields combine in the order success, newSignatures, totalVersion, error with multiplier
        // 31; e.g. SyncResult(2, 5) goes 1231, 38163, 1183053, 1183058, 36674798, and the null
        // error adds 0.
        int result = Boolean.hashCode(this.success);
        return ((((Integer.hashCode(this.newSignatures) + (result * 31)) * 31) + Integer.hashCode(this.totalVersion)) * 31) + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public final String toString() {
        return "SyncResult(success=" + this.success + ", newSignatures=" + this.newSignatures + ", totalVersion=" + this.totalVersion + ", error=" + this.error + ")";
    }
}
