package unnamed;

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
        BluetoothScannerActivity a = activity;
        switch (kind) {
            case 1:
            case 2:
                a.runOnUiThread(new ScanUiUpdater2(a, value, kind));
                break;
            case 0:
                a.runOnUiThread(() -> {
                    a.txtStatus.setText((String) value);
                    a.txtStatus.setVisibility(0);
                });
                break;
            default:
                a.runOnUiThread(() -> {
                    a.progressBar.setVisibility(8);
                    a.txtStatus.setText((String) value);
                    a.txtStatus.setTextColor(a.getColor(R.color.orange));
                    a.txtStatus.setVisibility(0);
                    a.btnScan.setText(a.getString(R.string.btn_start_scan));
                    a.btnScan.setBackgroundResource(R.drawable.btn_scan);
                });
                break;
        }
        return UnitValue.INSTANCE;
    }
}
