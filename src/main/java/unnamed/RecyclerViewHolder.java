/*
 * Keeps a single RecyclerView, set once in the constructor, in a public final field.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder {
    public final RecyclerView recyclerView;

    public RecyclerViewHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
