package unnamed;

import android.os.Build;
import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupCompat {
    public static void setEnterTransition(PopupWindow window, Transition transition) {
        window.setEnterTransition(transition);
    }

    public static void setExitTransition(PopupWindow window, Transition transition) {
        window.setExitTransition(transition);
    }

    public static void setTouchModal(PopupWindow window, boolean touchModal) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setTouchModal(touchModal);
        }
    }
}
