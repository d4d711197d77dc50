package unnamed;

import java.util.ArrayList;

/**
 * Item animations of a list: pending removals, moves, changes and additions wait here until the
 * animator's runner starts them; the lists of lists hold the batches running.
 */
public class DefaultListItemAnimator extends ListItemAnimator {
    public long removeDuration = 120L;
    public long moveDuration = 250L;
    public long changeDuration = 250L;
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
}
