package unnamed;

import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;

/**
 * Opens the camera once the preview surface exists, as onResume does when the surface is already
 * there. Mode 0 drives IrDetectorActivity, any other value LensDetectorActivity.
 */
public final class SurfaceListener implements TextureView.SurfaceTextureListener {

    public final int mode;

    public final DetectorHost host;

    public SurfaceListener(DetectorHost detectorHost, int mode) {
        this.mode = mode;
        this.host = detectorHost;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        switch (this.mode) {
            case 0: {
                IrDetectorActivity activity = (IrDetectorActivity) this.host;
                if (BaseRunner.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    activity.openFrontCamera();
                } else {
                    activity.permissionLauncher.launch("android.permission.CAMERA");
                }
                return;
            }
            default: {
                LensDetectorActivity activity = (LensDetectorActivity) this.host;
                if (BaseRunner.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    activity.openCamera();
                } else {
                    activity.permissionLauncher.launch("android.permission.CAMERA");
                }
            }
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * true lets the TextureView release the surface itself; onPause has already closed the camera.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
