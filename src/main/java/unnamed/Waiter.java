package unnamed;

public final class Waiter {
    public static final Waiter SENTINEL = new Waiter();
}
