/*
 * Marks one checklist row checked or unchecked in the activity's shared checkedItems set. It then
 * rewrites the "checked / total" text, for example "3 / 10 revisados", and shows a checked row at
 * half opacity. Because a set ignores duplicate positions, repeated checks never inflate the
 * count.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrivio.scan.CheckInActivity;

import java.util.Set;

public final class CheckInListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckInActivity activity;
    public final int position;
    public final TextView countText;
    public final View rowView;

    public CheckInListener(CheckInActivity activity, int position, TextView countText, View rowView) {
        this.activity = activity;
        this.position = position;
        this.countText = countText;
        this.rowView = rowView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Set checkedItems = activity.checkedItems;
        if (checked) {
            checkedItems.add(position);
        } else {
            checkedItems.remove(position);
        }
        int checkedCount = checkedItems.size();
        int total = activity.checklistItems.size();
        countText.setText(checkedCount + " / " + total + " revisados");
        rowView.setAlpha(checked ? 0.5f : 1.0f);
    }
}
