/*
 * Immutable left, top, right and bottom inset values with value equality. A shared EMPTY instance
 * is returned by the factory methods whenever all four sides are zero.
 */
package unnamed;

import android.graphics.Insets;

public final class ViewInsets {

    public static final ViewInsets EMPTY = new ViewInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static ViewInsets of(int left, int top, int right, int bottom) {
        // All-zero input returns the shared EMPTY, so zero insets allocate nothing. equals still
        // compares values, so callers need not rely on identity.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new ViewInsets(left, top, right, bottom);
    }

    /**
     * Copies the four sides of a platform Insets through of(), so zero platform insets also map to
     * EMPTY.
     */
    public static ViewInsets fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means only another ViewInsets can be equal.
        if (obj == null || ViewInsets.class != obj.getClass()) {
            return false;
        }
        ViewInsets other = (ViewInsets) obj;

        if (this.bottom != other.bottom) {
            return false;
        }
        if (this.left != other.left) {
            return false;
        }
        if (this.right != other.right) {
            return false;
        }
        return this.top == other.top;
    }

    @Override
    public final int hashCode() {
        // Each side is folded in with the multiplier 31. For example, (1, 2, 3, 4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
    }
}
