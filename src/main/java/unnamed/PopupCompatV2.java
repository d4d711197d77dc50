package unnamed;

import android.os.Build;
import android.widget.PopupWindow;

public abstract class PopupCompatV2 {
    public static void setTouchModal(PopupWindow window, boolean touchModal) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setTouchModal(touchModal);
        }
    }
}
