package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX's LinearLayoutManager. The RecyclerView stand-in always lays its rows out
 * in one vertical column, so this only marks that choice.
 */
public class LinearLayoutManager {
    public LinearLayoutManager() {
    }

    public LinearLayoutManager(Context context) {
    }
}
