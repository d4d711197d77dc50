/*
 * Static helpers that route window insets through listeners kept as view tags. One passes platform
 * insets to the listener stored under the animation-callback tag, one recomputes system-window
 * insets against a rect, and one installs or clears a compat insets listener on a view.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.elrivio.scan.R;

public abstract class ViewInsetsCompat {
    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View v) {
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener)
                v.getTag(R.id.tag_window_insets_animation_callback);
        if (listener != null) {
            listener.onApplyWindowInsets(v, windowInsets);
        }
    }

    public static WindowInsetsCompat computeInsets(View v, WindowInsetsCompat insets, Rect rect) {
        WindowInsets windowInsets = insets.platform();
        if (windowInsets != null) {
            // The platform call writes the insets this view consumes into rect and returns the
            // rest, wrapped again for this view.
            return WindowInsetsCompat.create(v.computeSystemWindowInsets(windowInsets, rect), v);
        }
        // Without platform insets there is nothing to compute, so rect is cleared and the insets
        // come back unchanged.
        rect.setEmpty();
        return insets;
    }

    public static void setWindowInsetsListener(View v, final WindowInsetsListenerCompat listener) {
        WindowInsetsListenerWrapper wrapper = null;
        if (listener != null) {
            wrapper = new WindowInsetsListenerWrapper(v, listener);
        }

        // Keep the listener only for API < 30
        if (Build.VERSION.SDK_INT < 30)
            v.setTag(R.id.tag_on_apply_window_listener, wrapper);

        // Already dispatching
        if (v.getTag(R.id.tag_compat_insets_dispatch) != null)
            return;

        // A non-null listener's wrapper becomes the view's platform listener directly.
        if (wrapper != null) {
            v.setOnApplyWindowInsetsListener(wrapper);
            return;
        }

        // With a null listener, the view falls back to whatever listener sits under the
        // animation-callback tag; if that tag is empty too, the platform listener is cleared.
        View.OnApplyWindowInsetsListener callback = (View.OnApplyWindowInsetsListener)
                v.getTag(R.id.tag_window_insets_animation_callback);

        v.setOnApplyWindowInsetsListener(callback);
    }
}
