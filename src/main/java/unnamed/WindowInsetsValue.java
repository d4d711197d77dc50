package unnamed;

/**
 * Insets value; its implementation is a plain WindowInsetsValueImpl made for it.
 */
public final class WindowInsetsValue {
    public final WindowInsetsValueImpl impl;

    public WindowInsetsValue() {
        this.impl = new WindowInsetsValueImpl(this);
    }
}
