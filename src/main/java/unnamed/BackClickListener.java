package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

/**
 * One listener class for several screens; the mode says what target is. 0 is a check-in row's
 * CheckBox (CheckInActivity), toggled. 1 (IrDetectorActivity)
 * and 2 (LensDetectorActivity) close the screen.
 */
public final class BackClickListener implements View.OnClickListener {

    public final int mode;

    public final Object target;

    public BackClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // A check-in row: a click anywhere on it toggles its checkbox.
                ((CheckBox) this.target).toggle();
                return;
            }
            case 1:
            case 2: {
                ((Activity) this.target).finish();
                return;
            }
        }
    }
}
