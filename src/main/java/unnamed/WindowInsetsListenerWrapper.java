package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Platform listener that hands the insets, wrapped, to a compat listener.
 */
public final class WindowInsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final WindowInsetsListenerCompat listener;

    public WindowInsetsListenerWrapper(View view, WindowInsetsListenerCompat listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return this.listener.onApplyWindowInsets(view, WindowInsetsCompat.create(insets, view)).platform();
    }
}
