package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a popup; hijackFocus is set when the popup window itself takes no focus.
 */
public class PopupListView extends ListView {
    public final boolean hijackFocus;

    public PopupListView(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
    }
}
