package unnamed;

public abstract class Checker {
    /**
     * Called for a context element met after the first; there is nothing to verify for it, so it
     * returns and the fold goes on (Accumulator mode 6 still returns null).
     */
    public static void check() {
    }
}
