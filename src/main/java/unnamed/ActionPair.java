/*
 * Pairs an Action with a Checks value in two final public fields.
 */
package unnamed;

public final class ActionPair {
    public final Action first;
    public final Checks second;

    public ActionPair(final Action first, final Checks second) {
        this.first = first;
        this.second = second;
    }
}
