package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Insets implementation without platform insets: it records the root insets, the root and decor
 * views, the root view's bounds and the system UI flags it is given.
 */
public class WindowInsetsImplBase {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat();
    public final WindowInsetsCompat host;
    public WindowInsetsCompat rootInsets;
    public View rootView;
    public View decorView;
    public final Rect rootViewBounds = new Rect();
    public int systemUiVisibility;
    public boolean consumed;

    public WindowInsetsImplBase(WindowInsetsCompat host) {
        this.host = host;
    }

    public void setRootWindowInsets(WindowInsetsCompat rootInsets) {
        this.rootInsets = rootInsets;
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
        this.rootInsets = rootInsets;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setDecorView(View decorView) {
        this.decorView = decorView;
    }

    public void copyRootViewBounds(View rootView) {
        this.rootViewBounds.set(0, 0, rootView.getWidth(), rootView.getHeight());
    }

    public void refresh() {
        if (this.rootView != null) {
            copyRootViewBounds(this.rootView);
        }
    }

    public void setSystemUiVisibility(int visibility) {
        this.systemUiVisibility = visibility;
    }

    public void consume() {
        this.consumed = true;
    }
}
