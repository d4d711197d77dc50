package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import unnamed.AdapterObservable;
import unnamed.ItemHolder;
import unnamed.ViewAdapter;

/**
 * Stand-in for AndroidX's RecyclerView (the library ships only as an AAR). A vertical list that
 * scrolls: it takes the project's ViewAdapter, watches the adapter's dataObserver, and creates and
 * binds one row per item at once (no recycling, no layout pass needed). A change of all items
 * rebuilds the rows; a change of one item binds that row again.
 */
public class RecyclerView extends ScrollView implements AdapterObservable.Observer {
    public final LinearLayout rows;
    public final ArrayList<ItemHolder> holders = new ArrayList<>();
    public ViewAdapter adapter;
    public LinearLayoutManager layoutManager;
    /** Layout and animation state that unnamed.RecyclerViewTask reads and sets. */
    public boolean mFirstLayoutComplete, mIsAttached, mLayoutSuppressed, mLayoutWasDefered, mPostedAnimatorRunner;
    public unnamed.ListItemAnimator mItemAnimator;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(ViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.dataObserver.unregisterObserver(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.dataObserver.registerObserver(this);
        }
        onChanged();
    }

    public ViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ItemHolder holder = adapter.onCreateViewHolder(rows);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (position >= 0 && position < holders.size()) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    /** Rows are bound at once, so the pending updates are the whole list: rebuild it. */
    public void consumePendingUpdateOperations() {
        onChanged();
    }

    /** Number of rows shown (getChildCount() is always 1: the column of rows). */
    public int getRowCount() {
        return rows.getChildCount();
    }

    public View getRowAt(int index) {
        return rows.getChildAt(index);
    }
}
