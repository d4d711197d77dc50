package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;

/**
 * Starts the repeating preview once the capture session is configured. Variant 0 drives
 * IrDetectorActivity and any other value drives LensDetectorActivity. The host must be that class,
 * or the cast throws ClassCastException.
 */
public final class DetectorSessionCallback extends CameraCaptureSession.StateCallback {

    public final int variant;

    public final DetectorHost host;

    public final Surface previewSurface;

    public final Surface imageSurface;

    public DetectorSessionCallback(DetectorHost irDetectorActivity, Surface surface, Surface surface2, int n) {
        super();
        this.variant = n;
        this.host = irDetectorActivity;
        this.previewSurface = surface;
        this.imageSurface = surface2;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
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
                lensDetectorActivity.captureSession = cameraCaptureSession;
                // Throws NullPointerException when imageSurface is null, after the session has
                // already been stored on the host.
                this.imageSurface.getClass();
                CameraDevice cameraDevice = lensDetectorActivity.cameraDevice;
                // With no camera device the session stays stored on the host but no preview
                // request is started.
                if (cameraDevice == null) return;
                try {
                    // Template 1 is TEMPLATE_PREVIEW. Both target surfaces must be outputs of this
                    // session, or setRepeatingRequest rejects the request.
                    CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(1);
                    builder.addTarget(this.previewSurface);
                    builder.addTarget(this.imageSurface);
                    // Flash mode 2 is FLASH_MODE_TORCH and 0 is FLASH_MODE_OFF, so flashEnabled
                    // keeps the torch lit on every preview frame.
                    builder.set(CaptureRequest.FLASH_MODE, lensDetectorActivity.flashEnabled ? 2 : 0);
                    // AF mode 3 is continuous-video autofocus; AE mode 1 is auto exposure without
                    // flash control.
                    builder.set(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(3));
                    builder.set(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(1));
                    // No capture listener is given, so no per-frame results are delivered; frames
                    // only reach the two surfaces.
                    cameraCaptureSession.setRepeatingRequest(builder.build(), null, lensDetectorActivity.cameraHandler);
                } catch (CameraAccessException cameraAccessException) {
                    Log.e("LensDetector", "Failed to start preview", (Throwable)cameraAccessException);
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
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(1);
            builder.addTarget(this.previewSurface);
            builder.addTarget(this.imageSurface);
            // The flash always stays off in this variant, whatever the host's settings.
            builder.set(CaptureRequest.FLASH_MODE, 0);
            builder.set(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(3));
            builder.set(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(1));
            cameraCaptureSession.setRepeatingRequest(builder.build(), null, irDetectorActivity.cameraHandler);
        } catch (CameraAccessException cameraAccessException) {
            Log.e("IrDetector", "Failed to start preview", (Throwable)cameraAccessException);
        }
    }
}
