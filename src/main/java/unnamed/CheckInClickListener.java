/*
 * Click handler for the check-in screen, where one action code per button chooses the response.
 * Code 0 closes the activity. Codes 1, 2 and 3 open the lens, infrared and network scanner
 * screens, and any other value opens the Bluetooth scanner.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrivio.scan.BluetoothScannerActivity;
import com.elrivio.scan.CheckInActivity;
import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;
import com.elrivio.scan.NetworkScannerActivity;

public final class CheckInClickListener implements View.OnClickListener {

    public final int action;
    public final CheckInActivity activity;

    public CheckInClickListener(CheckInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CheckInActivity activity = this.activity;
        // Each case starts a new screen from this activity without closing it, apart from case 0,
        // which only calls finish.
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                activity.startActivity(new Intent(activity, LensDetectorActivity.class));
                break;
            }
            case 2: {
                activity.startActivity(new Intent(activity, IrDetectorActivity.class));
                break;
            }
            case 3: {
                activity.startActivity(new Intent(activity, NetworkScannerActivity.class));
                break;
            }
            // Any code other than 0 to 3, such as 4 or -1, lands here and opens
            // BluetoothScannerActivity.
            default: {
                activity.startActivity(new Intent(activity, BluetoothScannerActivity.class));
                break;
            }
        }
    }
}
