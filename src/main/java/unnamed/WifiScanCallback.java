package unnamed;

import com.elrivio.scan.WifiApScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the Wi-Fi scanner's callbacks to the screen on the UI thread. Kind 0 takes the sorted list
 * of WifiApReport (ScanUiTask default case), kind 1 an error message (case 7).
 */
public final class WifiScanCallback implements Function1<Object, Unit> {
    public final WifiApScannerActivity activity;
    public final int kind;

    public WifiScanCallback(WifiApScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object value) {
        activity.runOnUiThread(new ScanUiTask(activity, value, kind == 0 ? 8 : 7));
        return Unit.INSTANCE;
    }
}
