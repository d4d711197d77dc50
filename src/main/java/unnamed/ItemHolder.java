package unnamed;

import android.view.View;

/** One row of a list: the row's view, made by ViewAdapter.onCreateViewHolder and bound again per item. */
public abstract class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
