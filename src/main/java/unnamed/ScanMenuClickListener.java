package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrivio.scan.BluetoothScannerActivity;
import com.elrivio.scan.CheckInActivity;
import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;
import com.elrivio.scan.MainActivity;
import com.elrivio.scan.MdnsSsdpActivity;
import com.elrivio.scan.NetworkScannerActivity;
import com.elrivio.scan.ScanHistoryActivity;
import com.elrivio.scan.WifiApScannerActivity;

/**
 * Main-menu card: opens the screen of its mode, in the order of the cards in MainActivity.
 */
public final class ScanMenuClickListener implements View.OnClickListener {
    private static final Class<?>[] SCREENS = {LensDetectorActivity.class, IrDetectorActivity.class,
            NetworkScannerActivity.class, MdnsSsdpActivity.class, WifiApScannerActivity.class,
            BluetoothScannerActivity.class, CheckInActivity.class, ScanHistoryActivity.class};

    public final MainActivity activity;
    public final int mode;

    public ScanMenuClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SCREENS[mode]));
    }
}
