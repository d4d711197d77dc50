package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupCompat {
    public static void setEnterTransition(PopupWindow window, Transition transition) {
        window.setEnterTransition(transition);
    }

    public static void setExitTransition(PopupWindow window, Transition transition) {
        window.setExitTransition(transition);
    }
}
