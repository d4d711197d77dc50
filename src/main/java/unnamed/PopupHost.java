package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A list shown in a PopupWindow below an anchor view. window and popupWindow are the same window.
 */
public class PopupHost {
    public final Context context;
    public final PopupWindow window;
    public final PopupWindow popupWindow;
    public PopupListView listView;
    public ListAdapter adapter;
    public View anchorView;
    public int gravity;
    public boolean overlapAnchor;
    public int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int horizontalOffset;
    public int verticalOffset;
    public boolean forceHorizontalOffset;
    public boolean forceVerticalOffset;
    public Rect epicenter;
    public BaseMenuPopup parentPopup;

    public PopupHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.window = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        this.popupWindow = this.window;
    }

    public PopupListView createListView(Context context, boolean hijackFocus) {
        return new PopupListView(context, hijackFocus);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (this.listView != null) {
            this.listView.setAdapter(adapter);
        }
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }

    /**
     * Builds the list on first show; later calls move the open window to the current anchor.
     */
    public void show() {
        if (this.listView == null) {
            this.listView = createListView(this.context, !this.window.isFocusable());
            this.listView.setAdapter(this.adapter);
            this.window.setContentView(this.listView);
        }
        this.window.setWidth(this.contentWidth);
        this.window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.window.setOverlapAnchor(this.overlapAnchor);
        if (Build.VERSION.SDK_INT >= 29) {
            this.window.setEpicenterBounds(this.epicenter);
        }
        if (this.window.isShowing()) {
            this.window.update(this.anchorView, this.horizontalOffset, this.verticalOffset, this.contentWidth, -1);
        } else {
            this.window.showAsDropDown(this.anchorView, this.horizontalOffset, this.verticalOffset, this.gravity);
        }
    }

    public void dismiss() {
        this.window.dismiss();
        this.window.setContentView(null);
        this.listView = null;
    }
}
