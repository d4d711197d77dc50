package unnamed;

/**
 * Outcome of saving a scan in the history: {@code saved} when the session row was written, and the
 * session id to compare it by ({@code -1} when nothing was written).
 */
public final class ComparisonResult {
    public final boolean saved;
    public final long scanId;

    public ComparisonResult(boolean saved, long scanId) {
        this.saved = saved;
        this.scanId = scanId;
    }
}
