package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for AppCompat's SwitchCompat (the library ships only as an AAR): the platform Switch
 * under that name, so layouts and casts that name it work.
 */
public class SwitchCompat extends Switch {
    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays the on/off texts out again (once emoji support is ready). */
    public void onEmojiCompatInitializedForSwitchText() {
        requestLayout();
    }
}
