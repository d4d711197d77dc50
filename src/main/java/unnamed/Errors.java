package unnamed;

/** NotificationBuilder's failure for a secondary action, which this app never adds. */
public final class Errors {
    public static void fail() {
        throw new IllegalStateException("Unsupported notification action");
    }
}
