package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/**
 * Text field with a drop-down list of suggestions in popup.
 */
public class DropdownTextView extends AutoCompleteTextView {
    public final PopupHost popup;

    public DropdownTextView(Context context) {
        super(context);
        this.popup = new PopupHost(context, null, android.R.attr.autoCompleteTextViewStyle, 0);
    }

    public static CharSequence selectionText(DropdownTextView view, Object item) {
        return view.convertSelectionToString(item);
    }
}
