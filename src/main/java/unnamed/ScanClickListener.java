/*
 * Serves two buttons of the scan activity: action 0 closes it and any other value toggles a scan.
 * The toggle reads the scanner's job to decide. With no active job, it clears the list, resets the
 * views to a scanning state and starts the scanner. With an active job, it stops the scanner and
 * restores the idle views. Each activity field is checked before use; a null one goes to
 * Checks.throwUninitialized with its name, and the following throw null ends the click whether or
 * not that call returns.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.MdnsSsdpActivity;
import com.elrivio.scan.R;

public final class ScanClickListener implements View.OnClickListener {
    public final int action;
    public final MdnsSsdpActivity activity;

    public ScanClickListener(MdnsSsdpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 takes the toggle path.
        switch (this.action) {
            case 0:
                activity.finish();
                break;
            default:
                SsdpMdnsScanner scanner = activity.scanner;
                if (scanner == null) {
                    Checks.throwUninitialized("scanner");
                    throw null;
                }

                kotlinx.coroutines.Job scanJob = scanner.getScanJob();
                // Start or stop is chosen from the job's state rather than the button's text, so a
                // job that ended by itself makes the next click start a new scan.
                if (scanJob == null || !scanJob.isActive()) {
                    NetworkItemAdapter serviceAdapter = activity.serviceAdapter;
                    if (serviceAdapter == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }

                    // Old results are removed and the adapter is notified before the new scan, so
                    // stale entries never mix with new ones.
                    serviceAdapter.items.clear();
                    serviceAdapter.notifyChanged();
                    View targetView = activity.emptyText;
                    if (targetView == null) {
                        Checks.throwUninitialized("txtEmpty");
                        throw null;
                    }

                    // The empty message is hidden and the list shown at once, so the list area is
                    // visible while results arrive.
                    targetView.setVisibility(View.GONE);
                    targetView = activity.servicesRecycler;
                    if (targetView == null) {
                        Checks.throwUninitialized("recyclerServices");
                        throw null;
                    }

                    targetView.setVisibility(View.VISIBLE);
                    TextView textView = activity.serviceCountText;
                    if (textView == null) {
                        Checks.throwUninitialized("txtServiceCount");
                        throw null;
                    }

                    // The count is blanked until the new scan reports.
                    textView.setText("");
                    targetView = activity.progressBar;
                    if (targetView == null) {
                        Checks.throwUninitialized("progressBar");
                        throw null;
                    }

                    targetView.setVisibility(View.VISIBLE);
                    targetView = activity.statusText;
                    if (targetView == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }

                    targetView.setVisibility(View.VISIBLE);
                    textView = activity.statusText;
                    if (textView == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }

                    textView.setText("Iniciando escaneo...");
                    targetView = activity.diffLayout;
                    if (targetView == null) {
                        Checks.throwUninitialized("layoutDiff");
                        throw null;
                    }

                    // The diff panel is hidden because it belongs to an earlier scan.
                    targetView.setVisibility(View.GONE);
                    textView = activity.scanButton;
                    if (textView == null) {
                        Checks.throwUninitialized("btnScan");
                        throw null;
                    }

                    // The button switches to its stop label and background so the next click takes
                    // the stop branch.
                    textView.setText(activity.getString(R.string.btn_stop_scan));
                    targetView = activity.scanButton;
                    if (targetView == null) {
                        Checks.throwUninitialized("btnScan");
                        throw null;
                    }

                    targetView.setBackgroundResource(R.drawable.btn_scan_stop);
                    scanner = activity.scanner;
                    if (scanner == null) {
                        Checks.throwUninitialized("scanner");
                        throw null;
                    }

                    // Starts in the scope BaseRunner.getScope returns for this activity.
                    scanner.start(BaseRunner.getScope(activity));
                } else {
                    scanner = activity.scanner;
                    if (scanner == null) {
                        Checks.throwUninitialized("scanner");
                        throw null;
                    }

                    // The list is not cleared here, so results found before stopping stay visible.
                    scanner.stop();
                    View progress = activity.progressBar;
                    if (progress == null) {
                        Checks.throwUninitialized("progressBar");
                        throw null;
                    }

                    progress.setVisibility(View.GONE);
                    TextView status = activity.statusText;
                    if (status == null) {
                        Checks.throwUninitialized("txtStatus");
                        throw null;
                    }

                    status.setText("Escaneo detenido");
                    TextView button = activity.scanButton;
                    if (button == null) {
                        Checks.throwUninitialized("btnScan");
                        throw null;
                    }

                    // Restores the start label and background to match the idle state.
                    button.setText(activity.getString(R.string.btn_start_scan));
                    View buttonView = activity.scanButton;
                    if (buttonView == null) {
                        Checks.throwUninitialized("btnScan");
                        throw null;
                    }

                    buttonView.setBackgroundResource(R.drawable.btn_scan);
                }
        }

    }
}
