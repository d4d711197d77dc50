/*
 * Wraps platform WindowInsets in an implementation object chosen by the running API level, so
 * callers handle one type on every version. The constructor picks the newest matching impl class.
 * create also feeds that impl root insets, root view, decor view and system UI visibility when the
 * view is attached. platform unwraps back to WindowInsets where the impl holds one. Equality and
 * hashing delegate to the impl.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsCompat {
    /**
     * Shared consumed-insets instance, chosen once by API level when the class loads.
     */
    public static WindowInsetsCompat CONSUMED = null;

    public final WindowInsetsImplBase impl;

    static {
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED = WindowInsetsImpl34.CONSUMED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = WindowInsetsImpl30.CONSUMED;
        } else {
            CONSUMED = WindowInsetsImplBase.CONSUMED;
        }
    }

    /**
     * The checks run newest first, so API 33 lands in the 31 branch and API 29 in the legacy one.
     */
    public WindowInsetsCompat(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new WindowInsetsImpl35(this, insets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new WindowInsetsImpl34(this, insets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            this.impl = new WindowInsetsImpl31(this, insets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new WindowInsetsImpl30(this, insets);
        } else {
            this.impl = new WindowInsetsImplLegacy(this, insets);
        }
    }

    public WindowInsetsCompat() {
        // No platform insets are supplied here; the base impl is built with only its owner.
        this.impl = new WindowInsetsImplBase(this);
    }

    public static WindowInsetsCompat create(WindowInsets insets, View view) {
        Objects.requireNonNull(insets);
        WindowInsetsCompat result = new WindowInsetsCompat(insets);
        // A null or detached view gives no root data, so the result holds only the wrapped insets.
        if (view != null && view.isAttachedToWindow()) {
            result.impl.setRootWindowInsets(WindowInsetsHelper.getRootWindowInsetsCompat(view));
            result.impl.setRootView(view.getRootView());
            result.impl.setDecorView(view.getRootView());
            // Root insets, root view and decor view are set before refresh, and system UI
            // visibility after it.
            result.impl.refresh();
            result.impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return result;
    }

    public final WindowInsets platform() {
        WindowInsetsImplBase windowInsetsImplBase = this.impl;
        // Only impls that carry platform insets can answer; otherwise the result is null, which
        // computeInsets treats as nothing to compute.
        if (windowInsetsImplBase instanceof WindowInsetsImplWithInsets) {
            return ((WindowInsetsImplWithInsets) windowInsetsImplBase).insets;
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat that = (WindowInsetsCompat) other;
        // Two wrappers are equal when their impls are equal, so equality follows the impl's own
        // equals.
        return Objects.equals(this.impl, that.impl);
    }

    @Override
    public final int hashCode() {
        WindowInsetsImplBase windowInsetsImplBase = this.impl;
        // A null impl hashes to 0, which keeps hashCode consistent with the null-tolerant equals
        // above.
        return windowInsetsImplBase == null ? 0 : windowInsetsImplBase.hashCode();
    }
}
