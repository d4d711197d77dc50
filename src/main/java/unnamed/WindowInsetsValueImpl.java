package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Default behaviour: empty insets, false from isConsumed and isRound, empty rect lists, null from
 * getDisplayCutout, and setters that do nothing.
 */
public class WindowInsetsValueImpl {
    public static final WindowInsetsValue CONSUMED;
    public final WindowInsetsValue host;

    static {
        // Evaluated once at class load. The builder is chosen by SDK level (36, 35, 34, 31, 30),
        // falling back to WindowInsetsValueBuilder below 30.
        int sdk = Build.VERSION.SDK_INT;
        // Shared default, built with the newest builder the platform supports.
        CONSUMED = (sdk >= 36 ? new WindowInsetsValueBuilder36()
                : sdk >= 35 ? new WindowInsetsValueBuilder35() : sdk >= 34 ? new WindowInsetsValueBuilder34()
                : sdk >= 31 ? new WindowInsetsValueBuilder31()
                : sdk >= 30 ? new WindowInsetsValueBuilder30() : new WindowInsetsValueBuilder()).build().impl
                .consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
    }

    public WindowInsetsValueImpl(WindowInsetsValue host) {
        this.host = host;
    }

    public WindowInsetsValue consumeDisplayCutout() {
        return host;
    }

    public WindowInsetsValue consumeStableInsets() {
        return host;
    }

    public WindowInsetsValue consumeSystemWindowInsets() {
        return host;
    }

    public void copyRootViewBounds(View view) {
    }

    public List<Rect> getBoundingRects(int type) {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WindowInsetsValueImpl)) {
            return false;
        }
        WindowInsetsValueImpl other = (WindowInsetsValueImpl) object;
        // equals and hashCode use the same five values, so equal objects always hash alike.
        return isRound() == other.isRound() && isConsumed() == other.isConsumed()
                && Objects.equals(getSystemWindowInsets(), other.getSystemWindowInsets())
                && Objects.equals(getStableInsets(), other.getStableInsets())
                && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    public List<Rect> getBoundingRectsIgnoringVisibility(int type) {
        return Collections.emptyList();
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    /**
     * The gesture and tappable-element insets all delegate to getSystemWindowInsets, so overriding
     * it changes all three.
     */
    public ViewInsets getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    @Override
    public int hashCode() {
        return Objects.hash(isRound(), isConsumed(), getSystemWindowInsets(), getStableInsets(), getDisplayCutout());
    }

    public ViewInsets getStableInsets() {
        return ViewInsets.EMPTY;
    }

    public ViewInsets getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public ViewInsets getSystemWindowInsets() {
        return ViewInsets.EMPTY;
    }

    public ViewInsets getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    public void setRootView(View view) {
    }

    public void refresh() {
    }

    /**
     * The four arguments are ignored. The method always returns the shared CONSUMED.
     */
    public WindowInsetsValue inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void setRootViewData(RootViewData value) {
    }

    public void setOverriddenInsets(ViewInsets[] insetsArray) {
    }

    public void setRootWindowInsets(WindowInsetsValue insets) {
    }

    public void setSystemUiVisibility(int visibility) {
    }

    public void setBoundingRects(Rect[][] rects) {
    }

    public void setBoundingRectsIgnoringVisibility(Rect[][] rects) {
    }
}
