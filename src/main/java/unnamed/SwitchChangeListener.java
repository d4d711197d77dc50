package unnamed;

import android.view.Surface;
import android.widget.CompoundButton;

import com.elrivio.scan.LensDetectorActivity;
import com.elrivio.scan.MainActivity;

/**
 * Mode 0: the Lens detector's flash switch. Mode 1: the main menu's periodic-scan switch.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object host;
    public final int mode;

    public SwitchChangeListener(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                LensDetectorActivity activity = (LensDetectorActivity) this.host;
                activity.flashEnabled = isChecked;
                // The torch is part of the repeating preview request, so a running preview is
                // re-issued with the new flash mode.
                if (activity.captureSession != null && activity.cameraDevice != null && activity.imageReader != null
                        && activity.textureView.getSurfaceTexture() != null) {
                    new DetectorSessionCallback(activity, new Surface(activity.textureView.getSurfaceTexture()),
                            activity.imageReader.getSurface(), 1).onConfigured(activity.captureSession);
                }
                return;
            }
            default: {
                MainActivity activity = (MainActivity) this.host;
                if (isChecked) {
                    // The service starts once the cycle's permissions are granted:
                    // LaunchCallback mode 4 calls startPeriodicScan, or turns the switch back off.
                    activity.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                } else {
                    PeriodicScheduler.setEnabled(activity, false);
                    PeriodicScheduler.stop(activity);
                    activity.showPeriodicStatus(activity.intervalOptions.get(activity.intervalSpinner.getSelectedItemPosition()), false);
                }
            }
        }
    }
}
