package unnamed;

/**
 * Mutable float pair; both constructors leave x and y at zero.
 */
public final class FloatPoint {
    public float x;
    public float y;

    public FloatPoint() {
    }

    public FloatPoint(int ignored) {
    }
}
