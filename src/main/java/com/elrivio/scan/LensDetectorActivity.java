package com.elrivio.scan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BackClickListener;
import unnamed.BaseRunner;
import unnamed.CameraStateCallback;
import unnamed.Checks;
import unnamed.DetectorHost;
import unnamed.ImageAvailableListener;
import unnamed.LaunchCallback;
import unnamed.PermissionLauncher;
import unnamed.ResultContract;
import unnamed.SensitivityListener;
import unnamed.SurfaceListener;
import unnamed.SwitchChangeListener;

/**
 * Camera screen that shows the first back-facing camera in a TextureView and also sends its frames
 * as YUV_420_888 to an ImageReader. All camera work runs on a HandlerThread that exists only
 * between onResume and onPause.
 */
public final class LensDetectorActivity extends DetectorHost {
    public TextureView textureView;
    public OverlayView overlayView;
    public TextView txtSpots;
    public View statusDot;
    public TextView sensitivityValueText;
    public SeekBar sensitivitySeekBar;
    public SwitchCompat flashSwitch;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    /**
     * Placeholder until openCamera replaces it with the result of pickPreviewSize.
     */
    public Size previewSize = new Size(1280, 720);
    public final AtomicBoolean processing = new AtomicBoolean(false);
    public long lastFrameTime = 0L;
    public boolean running = true;

    public int sensitivity = 50;
    public boolean flashEnabled;

    public final PermissionLauncher permissionLauncher =
            registerForActivityResult(new LaunchCallback(3, this), new ResultContract(1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lens_detector);
        View found = findViewById(R.id.texture_preview);
        this.textureView = (TextureView) found;
        found = findViewById(R.id.overlay_view);
        this.overlayView = (OverlayView) found;
        found = findViewById(R.id.txt_spots);
        this.txtSpots = (TextView) found;
        this.statusDot = findViewById(R.id.status_dot);
        found = findViewById(R.id.txt_sensitivity_value);
        this.sensitivityValueText = (TextView) found;
        found = findViewById(R.id.seekbar_sensitivity);
        this.sensitivitySeekBar = (SeekBar) found;
        found = findViewById(R.id.switch_flash);
        this.flashSwitch = (SwitchCompat) found;

        TextView backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new BackClickListener(this, 2));

        SeekBar seekBar = sensitivitySeekBar;
        if (seekBar == null) {
            Checks.fail("seekbarSensitivity");
            throw null;
        }
        seekBar.setOnSeekBarChangeListener(new SensitivityListener(this, 1));

        SwitchCompat sw = flashSwitch;
        if (sw == null) {
            Checks.fail("switchFlash");
            throw null;
        }
        sw.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));

        TextureView tv = textureView;
        if (tv == null) {
            Checks.fail("textureView");
            throw null;
        }
        tv.setSurfaceTextureListener(new SurfaceListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new thread is made on every resume because onPause quits and joins the old one.
        // start() must come before getLooper(), which returns null for a thread that was never
        // started.
        HandlerThread th = new HandlerThread("CameraThread");
        th.start();
        this.cameraThread = th;
        HandlerThread cameraThread = this.cameraThread;
        Looper looper = cameraThread.getLooper();
        this.cameraHandler = new Handler(looper);

        TextureView tv = textureView;
        if (tv == null) {
            Checks.fail("textureView");
            throw null;
        }
        // The camera is opened here only if the surface already exists. If it does not, nothing is
        // opened in this call.
        if (tv.isAvailable()) {
            if (BaseRunner.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // When permission is missing it is only requested here, and the camera stays
                // closed for this call.
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public final void onPause() {
        // Capture objects are closed before the thread stops, because the reader listener and
        // camera callbacks were registered on its handler.
        CameraCaptureSession cameraCaptureSession = captureSession;
        if (cameraCaptureSession != null) {
            cameraCaptureSession.close();
        }
        captureSession = null;
        CameraDevice cameraDevice = this.cameraDevice;
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        this.cameraDevice = null;
        ImageReader imageReader = this.imageReader;
        if (imageReader != null) {
            imageReader.close();
        }
        this.imageReader = null;
        HandlerThread handlerThread = this.cameraThread;
        if (handlerThread != null) {
            // quitSafely lets messages already queued run first. The join then ensures no
            // camera-thread work runs after onPause returns.
            handlerThread.quitSafely();
        }
        try {
            HandlerThread thread = this.cameraThread;
            if (thread != null) {
                thread.join();
            }
            this.cameraThread = null;
            this.cameraHandler = null;
        } catch (InterruptedException e) {
            Log.e("LensDetector", "Camera thread interrupted", e);
        }
        super.onPause();
    }

    public final void openCamera() {
        Object systemService = getSystemService(Context.CAMERA_SERVICE);
        CameraManager manager = (CameraManager) systemService;
        try {
            String[] cameraIds = manager.getCameraIdList();
            // First back-facing camera
            String cameraId = null;
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            // A device without a back camera gets a toast and the screen closes. No reader is
            // created.
            if (cameraId == null) {
                Toast.makeText(this, "No se encontró cámara trasera", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            CameraCharacteristics chars = manager.getCameraCharacteristics(cameraId);
            Integer orientationValue = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Falls back to 90 when the key is absent. Here the value is only logged.
            int orientation = orientationValue != null ? orientationValue.intValue() : 90;
            Log.d("LensDetector", "Sensor orientation: " + orientation);

            // Preferimos 1280x720 exactos si están disponibles
            StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            previewSize = pickPreviewSize(sizes);
            Log.d("LensDetector", "Preview size: " + previewSize.getWidth() + "x" + previewSize.getHeight());

            TextureView textureView = this.textureView;
            if (textureView == null) {
                Checks.fail("textureView");
                throw null;
            }
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // The preview buffer gets the same size as the reader, so both outputs match. This is
            // set before the camera is opened.
            surfaceTexture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
            // maxImages is 2. Each acquired image must be closed, or new frames have no free
            // buffer.
            ImageReader reader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(),
                    ImageFormat.YUV_420_888, 2);
            // Frame callbacks run on the camera thread, not the UI thread.
            reader.setOnImageAvailableListener(new ImageAvailableListener(this, 1), this.cameraHandler);
            this.imageReader = reader;
            // Permission is checked again just before opening. If it was revoked, the reader
            // exists but the camera stays closed.
            if (BaseRunner.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.openCamera(cameraId, new CameraStateCallback(this, 1), this.cameraHandler);
        } catch (SecurityException e) {
            Log.e("LensDetector", "Security exception", e);
        } catch (CameraAccessException e) {
            Log.e("LensDetector", "Camera access exception", e);
        }
    }

    /**
     * Returns exactly 1280x720 if it is offered. Otherwise it returns the size within 1920x1080
     * that is nearest to 1280x720 by squared distance. Example: 1440x1080 gives 160²+360²=155200
     * and 960x540 gives 320²+180²=134800, so 960x540 wins. If no size fits it returns sizes[0],
     * and an empty array throws NoSuchElementException.
     */
    public static Size pickPreviewSize(Size[] sizes) {
        Size exact = null;
        for (Size size : sizes) {
            if (size.getWidth() == 1280 && size.getHeight() == 720) {
                exact = size;
                break;
            }
        }
        if (exact != null) {
            return exact;
        }
        List<Size> candidates = new ArrayList<>();
        for (Size size : sizes) {
            if (size.getWidth() <= 1920 && size.getHeight() <= 1080) {
                candidates.add(size);
            }
        }
        // Candidate closest to 1280x720 by squared distance
        Iterator<Size> iterator = candidates.iterator();
        Size closest = null;
        if (iterator.hasNext()) {
            closest = iterator.next();
            int dw = closest.getWidth() - 1280;
            int dh = closest.getHeight() - 720;
            int minValue = dw * dw + dh * dh;
            while (iterator.hasNext()) {
                Size candidate = iterator.next();
                int dw2 = candidate.getWidth() - 1280;
                int dh2 = candidate.getHeight() - 720;
                int value = dw2 * dw2 + dh2 * dh2;
                // The strict comparison keeps the earlier of two sizes at equal distance.
                if (minValue > value) {
                    closest = candidate;
                    minValue = value;
                }
            }
        }
        // This is null only when every size exceeds 1920x1080, so the fallback may be larger than
        // that bound.
        if (closest == null) {
            if (sizes.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            return sizes[0];
        }
        return closest;
    }
}
