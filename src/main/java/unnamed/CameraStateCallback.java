package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;

import java.util.Arrays;

/**
 * Keeps the opened camera on the host and starts a capture session with the preview surface and the
 * reader's surface. Mode 0 drives IrDetectorActivity, any other value LensDetectorActivity.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {

    public final int mode;

    public final DetectorHost host;

    public CameraStateCallback(DetectorHost detectorHost, int mode) {
        super();
        this.mode = mode;
        this.host = detectorHost;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        switch (this.mode) {
            case 0: {
                IrDetectorActivity activity = (IrDetectorActivity) this.host;
                activity.cameraDevice = cameraDevice;
                startSession(cameraDevice, activity.textureView, activity.imageReader, activity.cameraHandler);
                return;
            }
            default: {
                LensDetectorActivity activity = (LensDetectorActivity) this.host;
                activity.cameraDevice = cameraDevice;
                startSession(cameraDevice, activity.textureView, activity.imageReader, activity.cameraHandler);
            }
        }
    }

    private final void startSession(CameraDevice cameraDevice, TextureView textureView, ImageReader imageReader, Handler handler) {
        // The SurfaceTexture already has the preview size as its buffer size (set before opening).
        Surface preview = new Surface(textureView.getSurfaceTexture());
        Surface readerSurface = imageReader.getSurface();
        try {
            cameraDevice.createCaptureSession(Arrays.asList(preview, readerSurface),
                    new DetectorSessionCallback(this.host, preview, readerSurface, this.mode), handler);
        } catch (CameraAccessException e) {
            Log.e(this.mode == 0 ? "IrDetector" : "LensDetector", "Failed to create session", e);
        }
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        Log.w(this.mode == 0 ? "IrDetector" : "LensDetector", "Camera disconnected");
        release(cameraDevice);
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        Log.e(this.mode == 0 ? "IrDetector" : "LensDetector", "Camera error: " + error);
        release(cameraDevice);
    }

    /**
     * Closes the device; the host's field is cleared only if it still holds this device, not a
     * newer one opened after a resume.
     */
    private final void release(CameraDevice cameraDevice) {
        cameraDevice.close();
        switch (this.mode) {
            case 0: {
                IrDetectorActivity activity = (IrDetectorActivity) this.host;
                if (activity.cameraDevice == cameraDevice) {
                    activity.cameraDevice = null;
                }
                return;
            }
            default: {
                LensDetectorActivity activity = (LensDetectorActivity) this.host;
                if (activity.cameraDevice == cameraDevice) {
                    activity.cameraDevice = null;
                }
            }
        }
    }
}
