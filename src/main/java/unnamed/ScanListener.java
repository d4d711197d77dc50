package unnamed;

import android.view.View;

import com.elrivio.scan.BluetoothScannerActivity;
import com.elrivio.scan.R;

import kotlin.jvm.functions.Function1;

/**
 * The Bluetooth scanner's listeners, all run on the UI thread. Kind 0 shows a status text, 1 a
 * found device, 2 the final list, 3 an error (and puts the scan button back).
 */
public final class ScanListener implements Function1 {
    public final BluetoothScannerActivity activity;
    public final int kind;

    public ScanListener(BluetoothScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        BluetoothScannerActivity activity = this.activity;
        switch (kind) {
            case 1:
            case 2:
                activity.runOnUiThread(new ScanUiTask(activity, value, kind));
                break;
            case 0:
                activity.runOnUiThread(() -> {
                    activity.txtStatus.setText((String) value);
                    activity.txtStatus.setVisibility(View.VISIBLE);
                });
                break;
            default:
                activity.runOnUiThread(() -> {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.txtStatus.setText((String) value);
                    activity.txtStatus.setTextColor(activity.getColor(R.color.orange));
                    activity.txtStatus.setVisibility(View.VISIBLE);
                    activity.btnScan.setText(activity.getString(R.string.btn_start_scan));
                    activity.btnScan.setBackgroundResource(R.drawable.btn_scan);
                });
                break;
        }
        return UnitValue.INSTANCE;
    }
}
