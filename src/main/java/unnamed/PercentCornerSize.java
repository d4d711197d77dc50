/*
 * Corner size given as a fraction of the shorter side of the bounds, so it scales with the shape.
 * For example, bounds of 200 by 100 with fraction 0.25 give 25.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize implements CornerMeasure {
    public final float fraction;

    public PercentCornerSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        return Math.min(bounds.width(), bounds.height()) * fraction;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PercentCornerSize)) {
            return false;
        }
        PercentCornerSize that = (PercentCornerSize) o;
        // Exact float comparison; 0.25f and a computed 0.2500001f differ.
        return this.fraction == that.fraction;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }

    @Override
    public final String toString() {
        // Truncates toward zero, e.g. 0.125 prints "12%".
        return ((int) (this.fraction * 100.0f)) + "%";
    }
}
