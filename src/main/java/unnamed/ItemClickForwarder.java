/*
 * Handles an item click in one of two ways, chosen by mode. Mode 0 treats target as a
 * DropdownPopup: it selects the row in the popup's list, forwards the click and closes the popup.
 * Any other mode treats target as a DropdownTextView: it fills the text from the chosen item,
 * notifies the view's own click listener, then closes its popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ItemClickForwarder(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        switch (this.mode) {
            case 0: {
                final DropdownPopup dropdownPopup = (DropdownPopup)this.target;
                final AdapterView listView = dropdownPopup.listView;
                listView.setSelection(position);
                // performItemClick runs only when a listener is set, and it passes the adapter's
                // id for that row, not the incoming id.
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, dropdownPopup.adapter.getItemId(position));
                }
                dropdownPopup.dismiss();
                return;
            }
            default: {
                final DropdownTextView dropdownTextView = (DropdownTextView)this.target;
                final PopupHost popup = dropdownTextView.popup;
                // A negative position falls back to the popup list's selected item, or to null
                // when the popup is not showing, before selectionText turns it into text.
                dropdownTextView.setText(DropdownTextView.selectionText(dropdownTextView,
                        position < 0
                                ? (!popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem())
                                : dropdownTextView.getAdapter().getItem(position)),
                        false);
                final AdapterView.OnItemClickListener onItemClickListener = dropdownTextView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    View selectedView;
                    int selectedItemPosition;
                    long selectedItemId;
                    // Without both a view and a valid position, the popup's current selection is
                    // reported instead, or null, -1 and Long.MIN_VALUE when it is hidden; this
                    // happens before popup.dismiss() runs.
                    if (view != null && position >= 0) {
                        selectedView = view;
                        selectedItemPosition = position;
                        selectedItemId = id;
                    }
                    else {
                        selectedView = (popup.popupWindow.isShowing() ? popup.listView.getSelectedView() : null);
                        selectedItemPosition = (popup.popupWindow.isShowing() ? popup.listView.getSelectedItemPosition() : -1);
                        selectedItemId = (popup.popupWindow.isShowing() ? popup.listView.getSelectedItemId() : Long.MIN_VALUE);
                    }
                    onItemClickListener.onItemClick((AdapterView)popup.listView, selectedView, selectedItemPosition, selectedItemId);
                }
                popup.dismiss();
                return;
            }
        }
    }
}
