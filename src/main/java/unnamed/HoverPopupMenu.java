/*
 * Popup menu that builds its list as a HoverListView wired back to this popup. It passes menu item
 * selections and mode changes on to mHoverListCallback.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

/**
 * A PopupHost whose list is a HoverListView that reports hover events back
 * to this popup.
 */
public final class HoverPopupMenu extends PopupHost implements HoverListener {

    public HoverMenuCallback mHoverListCallback;

    public HoverPopupMenu(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final PopupListView createListView(Context context, boolean hijackFocus) {
        final HoverListView view = new HoverListView(context, hijackFocus);
        // Registering this popup lets the list's hover events reach it through HoverListener.
        view.setHoverListener(this);
        return view;
    }

    @Override
    public final void onMenuItemSelected(MenuModel menu, MenuItem item) {
        // The callback is optional; when none is set, selections and mode changes are dropped
        // without notice.
        if (mHoverListCallback != null) {
            mHoverListCallback.onMenuItemSelected(menu, item);
        }
    }

    @Override
    public final void onMenuModeChange(MenuModel menu, MenuMode mode) {
        if (mHoverListCallback != null) {
            mHoverListCallback.onMenuModeChange(menu, mode);
        }
    }
}
