/*
 * Wraps a view's root window insets in a WindowInsetsCompat and passes the wrapper's impl the
 * insets and the view's root view before returning it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static WindowInsetsCompat getRootWindowInsetsCompat(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        // getRootWindowInsets gives null while the view is not attached, and this method then
        // returns null too.
        if (windowInsets == null) {
            return null;
        }
        WindowInsetsCompat insets = WindowInsetsCompat.create(windowInsets, null);
        WindowInsetsImplBase impl = insets.impl;
        impl.setRootInsets(insets);
        View rootView = view.getRootView();
        impl.copyRootViewBounds(rootView);
        impl.setRootView(rootView);
        impl.consume();
        return insets;
    }
}
