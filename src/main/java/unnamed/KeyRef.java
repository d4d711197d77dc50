package unnamed;

public final class KeyRef {
    public static final KeyRef KEY = new KeyRef();
}
