package unnamed;

public abstract class DeferredAction implements Runnable {
    public abstract void apply();
}
