/*
 * Function variant whose combine method takes two arguments and returns one result.
 */
package unnamed;

public interface BinaryFunction extends Function {

    public abstract Object combine(Object a, Object b);
}
