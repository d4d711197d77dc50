package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elrivio.scan.MainActivity;

/**
 * Periodic-scan interval spinner of the main menu: stores the minutes and, while the switch is on,
 * restarts the service when the value changed.
 */
public final class IntervalSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final MainActivity activity;

    public IntervalSelectedListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.periodicSwitch.isChecked()) {
            activity.applyPeriodicInterval();
        } else {
            PeriodicScheduler.saveIntervalMinutes(activity, activity.intervalOptions.get(position));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
