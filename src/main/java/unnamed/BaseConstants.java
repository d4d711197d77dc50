/*
 * Holds one constant, DEFAULT_MODE, whose value is zero.
 */
package unnamed;

public abstract class BaseConstants extends Value {
    public static final int DEFAULT_MODE = 0;
}
