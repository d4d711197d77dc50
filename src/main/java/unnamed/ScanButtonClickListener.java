package unnamed;

import android.view.View;

import com.elrivio.scan.WifiApScannerActivity;

/**
 * One listener class serves two buttons. Action 0 closes the activity; any other value starts a
 * Wi-Fi AP scan.
 */
public final class ScanButtonClickListener implements View.OnClickListener {
    public final int action;
    public final WifiApScannerActivity activity;

    public ScanButtonClickListener(WifiApScannerActivity wifiApScannerActivity, int i) {
        this.action = i;
        this.activity = wifiApScannerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int z = this.action;
        WifiApScannerActivity wifiApScannerActivity = this.activity;
        switch (z) {
            case 0:
                int i = WifiApScannerActivity.emptyValue;
                wifiApScannerActivity.finish();
                break;
            default:
                int i2 = WifiApScannerActivity.emptyValue;
                // 0 is PERMISSION_GRANTED. Without fine location the scan is not started here;
                // only the permission request is launched.
                if (BaseRunner.checkSelfPermission(wifiApScannerActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    wifiApScannerActivity.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                    break;
                } else {
                    wifiApScannerActivity.startScan();
                    break;
                }
        }
    }
}
