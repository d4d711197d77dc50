package unnamed;

/**
 * A float property of an animated object: setValue writes it, getValue reads it.
 */
public abstract class ConstructorParams {
    public abstract void setValue(AnimatedTarget target, float value);

    public abstract float getValue(Object target);
}
