package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Menu list that reports the item under the pointer to its hover listener when it changes, and
 * the pointer leaving the list.
 */
public final class HoverListView extends PopupListView {
    public HoverListener hoverListener;
    public MenuItem hoveredItem;

    public HoverListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public final void setHoverListener(HoverListener listener) {
        this.hoverListener = listener;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        ListAdapter adapter = getAdapter();
        if (this.hoverListener != null && adapter != null) {
            int headers = 0;
            if (adapter instanceof HeaderViewListAdapter) {
                headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            MenuItemsAdapter menuAdapter = (MenuItemsAdapter) adapter;
            if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                this.hoveredItem = null;
                this.hoverListener.onMenuModeChange(menuAdapter.menu, null);
            } else {
                int position = pointToPosition((int) event.getX(), (int) event.getY()) - headers;
                MenuItem item = position >= 0 && position < menuAdapter.getCount() ? menuAdapter.getItem(position) : null;
                if (item != null && item != this.hoveredItem) {
                    this.hoverListener.onMenuItemSelected(menuAdapter.menu, item);
                }
                this.hoveredItem = item;
            }
        }
        return super.onHoverEvent(event);
    }
}
