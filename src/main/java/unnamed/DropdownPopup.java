package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drop-down list of a spinner.
 */
public class DropdownPopup extends PopupHost {
    public DropdownPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }
}
