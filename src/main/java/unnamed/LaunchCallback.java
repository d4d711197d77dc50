package unnamed;

import android.view.View;
import android.widget.Toast;

import com.elrivio.scan.BluetoothScannerActivity;
import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;
import com.elrivio.scan.MainActivity;
import com.elrivio.scan.R;
import com.elrivio.scan.WifiApScannerActivity;

import java.util.Map;

/**
 * Answer to a permission request; mode picks the screen. 0 Bluetooth scan (Map of permissions),
 * 2 IR camera, 3 lens camera, 4 periodic scanning in the main menu, 7 Wi-Fi scan (Boolean).
 */
public final class LaunchCallback {
    public final int mode;
    public final Object host;

    public LaunchCallback(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    public final void onActivityResult(Object result) {
        switch (mode) {
            case 0: {
                BluetoothScannerActivity activity = (BluetoothScannerActivity) host;
                Map granted = (Map) result;
                // An empty answer means the request was cancelled.
                if (!granted.isEmpty() && !granted.containsValue(Boolean.FALSE)) {
                    activity.startScan();
                } else {
                    activity.txtStatus.setText("Se necesitan permisos de Bluetooth y ubicación para escanear");
                    activity.txtStatus.setTextColor(activity.getColor(R.color.red));
                    activity.txtStatus.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 2: {
                IrDetectorActivity activity = (IrDetectorActivity) host;
                if (!Boolean.TRUE.equals(result)) {
                    // Without finish() onResume would ask again at once.
                    Toast.makeText(activity, "Se necesita el permiso de cámara", Toast.LENGTH_LONG).show();
                    activity.finish();
                } else if (activity.cameraHandler != null && activity.cameraDevice == null && activity.textureView.isAvailable()) {
                    activity.openFrontCamera();
                }
                return;
            }
            case 3: {
                LensDetectorActivity activity = (LensDetectorActivity) host;
                if (!Boolean.TRUE.equals(result)) {
                    Toast.makeText(activity, "Se necesita el permiso de cámara", Toast.LENGTH_LONG).show();
                    activity.finish();
                } else if (activity.cameraHandler != null && activity.cameraDevice == null && activity.textureView.isAvailable()) {
                    activity.openCamera();
                }
                return;
            }
            case 4: {
                MainActivity activity = (MainActivity) host;
                if (!Boolean.TRUE.equals(result)) {
                    // The switch's listener then stores the off state and stops the service.
                    activity.periodicSwitch.setChecked(false);
                    Toast.makeText(activity, "El escaneo periódico necesita los permisos de ubicación y notificaciones", Toast.LENGTH_LONG).show();
                    return;
                }
                // Location granted: the menu asks for notifications next, then starts the service.
                activity.startPeriodicScan();
                return;
            }
            case 7: {
                WifiApScannerActivity activity = (WifiApScannerActivity) host;
                if (Boolean.TRUE.equals(result)) {
                    activity.startScan();
                } else {
                    activity.txtStatus.setText("Se necesita el permiso de ubicación para escanear Wi-Fi");
                    activity.txtStatus.setTextColor(activity.getColor(R.color.red));
                    activity.txtStatus.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                return;
        }
    }
}
