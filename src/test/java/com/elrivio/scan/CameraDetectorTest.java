package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import unnamed.DetectedSpot;
import unnamed.ImageAvailableListener;

/** Lens and IR detector screens with the host's camera shadows and synthetic frames. */
@RunWith(RobolectricTestRunner.class)
public class CameraDetectorTest {

    @Test
    @Config(shadows = RecordingSession.class)
    public void lensFrameWithTwoSpotsShowsTwoBoxesInRed() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<LensDetectorActivity> c = Robolectric.buildActivity(LensDetectorActivity.class).setup();
        LensDetectorActivity a = c.get();
        surfaceAppears(a.textureView);
        shadowOf(a.cameraHandler.getLooper()).idle();
        shadowOf(a.cameraHandler.getLooper()).idle();
        assertNotNull(a.cameraDevice);
        assertNotNull(a.captureSession);
        assertNotNull(a.imageReader);

        // A frame posted to the reader reaches the listener on the camera thread (the shadow's
        // image has no planes: the listener logs that) and the busy flag is cleared again.
        android.view.Surface s = a.imageReader.getSurface();
        s.unlockCanvasAndPost(s.lockCanvas(null));
        shadowOf(a.cameraHandler.getLooper()).idle();
        assertTrue(a.lastFrameTime > 0L);
        assertFalse(a.processing.get());

        a.flashSwitch.setChecked(true);
        assertEquals(Integer.valueOf(2), RecordingSession.last.get(CaptureRequest.FLASH_MODE));
        assertEquals(Integer.valueOf(1), RecordingSession.last.get(CaptureRequest.CONTROL_AE_MODE));
        a.flashSwitch.setChecked(false);
        assertEquals(Integer.valueOf(0), RecordingSession.last.get(CaptureRequest.FLASH_MODE));

        a.lastFrameTime = 0L;
        // Back camera, portrait screen: frame (160,120) of 640x480 lies at (0.75, 0.25) of the view.
        byte[] y = frame(640, 480, 40);
        blob(y, 640, 160, 120, 250);
        blob(y, 640, 480, 360, 220);
        new ImageAvailableListener(a, 1).processImage(new FakeImage(640, 480, y));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.lens_spots_found, 2), a.txtSpots.getText().toString());
        assertEquals(a.getColor(R.color.red), a.txtSpots.getCurrentTextColor());
        assertEquals(R.drawable.status_dot_red, shadowOf(a.statusDot.getBackground()).getCreatedFromResId());
        assertEquals(2, a.overlayView.detections.size());
        assertSpot(a.overlayView.detections.get(0), 0.75F, 0.25F, 250 / 255F);
        assertSpot(a.overlayView.detections.get(1), 0.25F, 0.75F, 220 / 255F);

        a.lastFrameTime = 0L;
        new ImageAvailableListener(a, 1).processImage(new FakeImage(640, 480, frame(640, 480, 40)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.lens_no_spots), a.txtSpots.getText().toString());
        assertEquals(a.getColor(R.color.green), a.txtSpots.getCurrentTextColor());
        assertTrue(a.overlayView.detections.isEmpty());
        c.pause();
    }

    @Test
    public void irWithoutFrontCameraSaysSoAndCloses() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<IrDetectorActivity> c = Robolectric.buildActivity(IrDetectorActivity.class).setup();
        IrDetectorActivity a = c.get();
        surfaceAppears(a.textureView);
        assertEquals("No se encontró cámara frontal", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull(a.imageReader);
        c.pause();
    }

    @Test
    public void refusedPermissionSaysSoAndOpensNoCamera() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        ActivityController<LensDetectorActivity> c = Robolectric.buildActivity(LensDetectorActivity.class).setup();
        LensDetectorActivity a = c.get();
        surfaceAppears(a.textureView);
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Se necesita el permiso de cámara", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull(a.cameraDevice);
        assertNull(a.imageReader);
        c.pause();
    }

    /** Lower sensitivity, higher threshold: a blob just above the old threshold no longer counts. */
    @Test
    public void lowerSensitivityDropsAFaintBlob() {
        assertEquals(180, ImageAvailableListener.thresholdFor(50));
        assertEquals(195, ImageAvailableListener.thresholdFor(40));
        ActivityController<LensDetectorActivity> c = Robolectric.buildActivity(LensDetectorActivity.class).setup();
        LensDetectorActivity a = c.get();
        byte[] y = frame(640, 480, 40);
        blob(y, 640, 320, 240, 190);
        new ImageAvailableListener(a, 1).processImage(new FakeImage(640, 480, y));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.overlayView.detections.size());

        a.sensitivitySeekBar.setProgress(40);
        assertEquals(40, a.sensitivity);
        assertEquals("40%", a.sensitivityValueText.getText().toString());
        a.lastFrameTime = 0L;
        new ImageAvailableListener(a, 1).processImage(new FakeImage(640, 480, y));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.overlayView.detections.isEmpty());
        c.pause();
    }

    /** The camera shadow's session, keeping the last repeating request. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class RecordingSession extends ShadowCameraCaptureSessionImpl {
        static CaptureRequest last;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            last = request;
            return 1;
        }
    }

    private static void addCamera(String id, int facing) {
        CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(ch).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(ch).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(ch).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera(id, ch);
    }

    /** The host's TextureView never gets a surface under Robolectric: hand it one. */
    private static void surfaceAppears(android.view.TextureView view) {
        SurfaceTexture st = new SurfaceTexture(0);
        view.setSurfaceTexture(st);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(st, 1080, 1920);
    }

    private static byte[] frame(int w, int h, int luma) {
        byte[] y = new byte[w * h];
        Arrays.fill(y, (byte) luma);
        return y;
    }

    /** A 17x17 square centred on (cx, cy). */
    private static void blob(byte[] y, int w, int cx, int cy, int luma) {
        for (int r = cy - 8; r <= cy + 8; r++) {
            Arrays.fill(y, r * w + cx - 8, r * w + cx + 9, (byte) luma);
        }
    }

    private static void assertSpot(DetectedSpot s, float x, float y, float intensity) {
        assertEquals(x, s.centerX, 0.001F);
        assertEquals(y, s.centerY, 0.001F);
        assertEquals(intensity, s.intensity, 0.001F);
    }

    /** A YUV_420_888 frame: the Y plane from an array, two dummy chroma planes. */
    private static final class FakeImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        FakeImage(int width, int height, byte[] y) {
            this.width = width;
            this.height = height;
            this.planes = new Plane[] {new FakePlane(y, width), new FakePlane(new byte[1], 1), new FakePlane(new byte[1], 1)};
        }

        @Override public int getFormat() { return 35; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0L; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public void close() { }
    }

    private static final class FakePlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        FakePlane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return buffer; }
    }
}
