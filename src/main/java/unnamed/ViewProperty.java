package unnamed;

import android.view.View;

public final class ViewProperty extends ConstructorParams {

    public final int property;

    public ViewProperty(int i) {
        this.property = i;
    }

    @Override
    public final void setValue(AnimatedTarget animatedTarget, float f) {
        // Property codes: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX. Any other code
        // maps to rotationY. The target must be a View, or the cast throws ClassCastException.
        switch (this.property) {
            case 0:
                ((View) (Object) animatedTarget).setAlpha(f);
                break;
            case 1:
                ((View) (Object) animatedTarget).setScaleX(f);
                break;
            case 2:
                ((View) (Object) animatedTarget).setScaleY(f);
                break;
            case 3:
                ((View) (Object) animatedTarget).setRotation(f);
                break;
            case 4:
                ((View) (Object) animatedTarget).setRotationX(f);
                break;
            default:
                ((View) (Object) animatedTarget).setRotationY(f);
                break;
        }
    }

    @Override
    public final float getValue(Object target) {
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
