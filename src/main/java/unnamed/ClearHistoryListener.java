package unnamed;

import android.content.DialogInterface;

import com.elrivio.scan.ScanHistoryActivity;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final ScanHistoryActivity activity;

    public ClearHistoryListener(ScanHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Removes every session and result; signatures and trusted devices stay.
        activity.historyManager.clearAll();
        activity.refreshList();
    }
}
