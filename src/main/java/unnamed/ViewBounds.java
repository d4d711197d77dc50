/*
 * Records the left and top edges of a holder's item view; the right and bottom edges are read and
 * then discarded.
 */
package unnamed;

import android.view.View;

public final class ViewBounds {
    public int left;
    public int top;

    public void capture(ItemHolder holder) {
        View itemView = holder.itemView;
        this.left = itemView.getLeft();
        this.top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }
}
