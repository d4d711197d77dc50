/*
 * Reads and writes one float property of a View, chosen by the property code: 0 is alpha, 1 is
 * scaleX, 2 is scaleY, 3 is rotation, 4 is rotationX, and any other value is rotationY. setValue
 * and getValue cast the target to View, so a non-View target throws ClassCastException.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends ConstructorParams {

    public final int property;

    public ViewProperty(int property) {
        this.property = property;
    }

    @Override
    public final void setValue(AnimatedTarget animatedTarget, float value) {
        // A code outside 0 to 4 writes rotationY. The same default applies in getValue, so reads
        // and writes always hit the same property.
        switch (this.property) {
            case 0:
                ((View) animatedTarget).setAlpha(value);
                break;
            case 1:
                ((View) animatedTarget).setScaleX(value);
                break;
            case 2:
                ((View) animatedTarget).setScaleY(value);
                break;
            case 3:
                ((View) animatedTarget).setRotation(value);
                break;
            case 4:
                ((View) animatedTarget).setRotationX(value);
                break;
            default:
                ((View) animatedTarget).setRotationY(value);
                break;
        }
    }

    @Override
    public final float getValue(Object target) {
        // The mapping matches setValue case for case, so a value written for a code reads back
        // from the same property.
        switch (this.property) {
            case 0:
                return ((View) target).getAlpha();
            case 1:
                return ((View) target).getScaleX();
            case 2:
                return ((View) target).getScaleY();
            case 3:
                return ((View) target).getRotation();
            case 4:
                return ((View) target).getRotationX();
            default:
                return ((View) target).getRotationY();
        }
    }
}
