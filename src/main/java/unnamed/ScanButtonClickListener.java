/*
 * Click handler for the scanner activity's buttons, chosen by an action code fixed at
 * construction: code 0 closes the activity, and any other code starts a scan once fine location
 * access is granted, asking for it otherwise.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.View;

import com.elrivio.scan.WifiApScannerActivity;

public final class ScanButtonClickListener implements View.OnClickListener {
    public final int action;
    public final WifiApScannerActivity activity;

    public ScanButtonClickListener(WifiApScannerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WifiApScannerActivity wifiApScannerActivity = this.activity;
        // Only 0 is special; e.g. action 1 and action 7 both take the scan path.
        switch (this.action) {
            case 0:
                wifiApScannerActivity.finish();
                break;
            default:
                // Without fine location the scan is not started here; only the permission request
                // is launched.
                if (BaseRunner.checkSelfPermission(wifiApScannerActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    wifiApScannerActivity.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                    break;
                } else {
                    // Reached only when the permission check reports PERMISSION_GRANTED.
                    wifiApScannerActivity.startScan();
                    break;
                }
        }
    }
}
