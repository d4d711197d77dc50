package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;

/**
 * Starts a camera preview once a capture session is configured, for one of two detector screens
 * chosen by variant: 0 serves IrDetectorActivity, any other value LensDetectorActivity.
 * onConfigured hands the session to that activity, then builds a preview request aimed at both
 * surfaces and repeats it on the activity's cameraHandler. onConfigureFailed only logs under the
 * screen's tag. host must be the activity that matches variant, or the cast throws
 * ClassCastException.
 */
public final class DetectorSessionCallback extends CameraCaptureSession.StateCallback {

    public final int variant;

    public final DetectorHost host;

    public final Surface previewSurface;

    public final Surface imageSurface;

    public DetectorSessionCallback(DetectorHost host, Surface previewSurface, Surface imageSurface, int variant) {
        super();
        this.variant = variant;
        this.host = host;
        this.previewSurface = previewSurface;
        this.imageSurface = imageSurface;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        // Case 0 falls out of the switch to the IR log below; every other value logs under the
        // lens tag and returns.
        switch (this.variant) {
            default: {
                Log.e("LensDetector", "Session configuration failed");
                return;
            }
            case 0: 
        }
        Log.e("IrDetector", "Session configuration failed");
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        switch (this.variant) {
            default: {
                LensDetectorActivity lensDetectorActivity = (LensDetectorActivity)this.host;
                // The session is stored before the device check, so the activity keeps it even
                // when cameraDevice is null and no preview starts.
                lensDetectorActivity.captureSession = cameraCaptureSession;
                // Fails fast with NullPointerException when imageSurface is null, before any
                // request is built.
                this.imageSurface.getClass();
                CameraDevice cameraDevice = lensDetectorActivity.cameraDevice;
                if (cameraDevice == null) return;
                try {
                    // Both target surfaces must be outputs of this session, or setRepeatingRequest
                    // rejects the request.
                    CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    builder.addTarget(this.previewSurface);
                    builder.addTarget(this.imageSurface);
                    // flashEnabled keeps the torch lit on every preview frame.
                    builder.set(CaptureRequest.FLASH_MODE, lensDetectorActivity.flashEnabled ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
                    // Continuous video autofocus and auto exposure let the repeating preview
                    // adjust without further requests.
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                    // A null capture callback means no per-frame results are reported; the request
                    // repeats until the session is replaced or stopped.
                    cameraCaptureSession.setRepeatingRequest(builder.build(), null, lensDetectorActivity.cameraHandler);
                } catch (CameraAccessException cameraAccessException) {
                    Log.e("LensDetector", "Failed to start preview", cameraAccessException);
                }
                return;
            }
            case 0: 
        }
        IrDetectorActivity irDetectorActivity = (IrDetectorActivity)this.host;
        irDetectorActivity.captureSession = cameraCaptureSession;
        this.imageSurface.getClass();
        CameraDevice cameraDevice = irDetectorActivity.cameraDevice;
        if (cameraDevice == null) return;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(this.previewSurface);
            builder.addTarget(this.imageSurface);
            // Unlike the lens path, the IR request never uses the torch.
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            cameraCaptureSession.setRepeatingRequest(builder.build(), null, irDetectorActivity.cameraHandler);
        } catch (CameraAccessException cameraAccessException) {
            Log.e("IrDetector", "Failed to start preview", cameraAccessException);
        }
    }
}
