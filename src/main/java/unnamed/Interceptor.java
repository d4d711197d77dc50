/*
 * Defines a step that takes a continuation and returns the continuation to use in its place.
 */
package unnamed;

public interface Interceptor {
    Continuation intercept(Continuation continuation);
}
