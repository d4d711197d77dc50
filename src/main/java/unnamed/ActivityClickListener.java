package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.elrivio.scan.BluetoothScannerActivity;

import java.util.ArrayList;

/**
 * One listener class serves the two buttons of the Bluetooth screen. Action 0 closes the activity;
 * action 1 stops a running scan, or asks for the missing permissions, or starts a scan.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final BluetoothScannerActivity activity;
    public final int action;

    public ActivityClickListener(BluetoothScannerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        BluetoothScannerActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                if (activity.scanner.scanning) {
                    activity.scanner.stopScan();
                    break;
                }
                // From API 31 discovery needs BLUETOOTH_SCAN and device names BLUETOOTH_CONNECT;
                // results also need the fine location.
                String[] needed = Build.VERSION.SDK_INT >= 31
                        ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION"}
                        : new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                ArrayList missing = new ArrayList();
                for (String permission : needed) {
                    if (BaseRunner.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    activity.startScan();
                } else {
                    activity.permissionLauncher.launch(missing.toArray(new String[0]));
                }
                break;
        }
    }
}
