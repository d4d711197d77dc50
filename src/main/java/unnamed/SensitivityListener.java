package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;

/**
 * Keeps the seekbar's progress (0..100) as the host's sensitivity, which sets the brightness
 * threshold of the next analysed frame. Mode 0 drives IrDetectorActivity, any other value
 * LensDetectorActivity.
 */
public final class SensitivityListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;

    public final DetectorHost host;

    public SensitivityListener(DetectorHost detectorHost, int mode) {
        this.mode = mode;
        this.host = detectorHost;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0: {
                IrDetectorActivity activity = (IrDetectorActivity) this.host;
                activity.sensitivity = progress;
                TextView view = activity.txtSensitivityValue;
                if (view == null) {
                    Checks.throwUninitialized("txtSensitivityValue");
                    throw null;
                }
                view.setText(progress + "%");
                return;
            }
            default: {
                LensDetectorActivity activity = (LensDetectorActivity) this.host;
                activity.sensitivity = progress;
                TextView view = activity.sensitivityValueText;
                if (view == null) {
                    Checks.throwUninitialized("sensitivityValueText");
                    throw null;
                }
                view.setText(progress + "%");
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
