package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup that shows menus; epicenterBounds is where its transitions start from.
 */
public abstract class BaseMenuPopup {
    public Rect epicenterBounds;

    public abstract void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void dismiss();

    public abstract void setCallback(SelectionCallback callback);

    public abstract boolean onSubMenuSelected(SubMenuModel subMenu);

    public abstract boolean handlesActionItems();

    public abstract void addMenu(MenuModel menu);

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int offset);

    public abstract PopupListView getListView();

    public abstract void refreshAdapters();

    /**
     * Width of the widest row of the adapter, measured unbounded, capped at maxWidth.
     */
    public static int measureMenuWidth(ListAdapter adapter, Context context, int maxWidth) {
        int width = 0;
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup parent = new FrameLayout(context);
        View row = null;
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            row = adapter.getView(i, row, parent);
            row.measure(unbounded, unbounded);
            if (row.getMeasuredWidth() >= maxWidth) {
                return maxWidth;
            }
            width = Math.max(width, row.getMeasuredWidth());
        }
        return width;
    }
}
