/*
 * Runs a front-camera preview screen. onCreate binds the views and installs the sensitivity
 * seek-bar and texture listeners. onResume starts a background camera thread and opens the camera
 * right away if the preview surface is already available. onPause closes the session, device and
 * image reader and ends that thread. openFrontCamera finds the first front-facing lens, picks a
 * preview size through chooseBestSize, sizes the texture buffer and a YUV ImageReader to it, and
 * opens the camera with callbacks on the camera thread. Each onResume creates a fresh thread and
 * handler, and the following onPause ends them.
 */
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

import java.util.ArrayList;
import java.util.Iterator;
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

public final class IrDetectorActivity extends DetectorHost {

   public static final int DEFAULT_FLAG = 0;
   public TextureView textureView;
   public OverlayView overlayView;
   public TextView txtSpots;
   public View statusDot;
   public TextView txtSensitivityValue;
   public SeekBar seekbarSensitivity;

   /**
    * These are null outside a running camera session. onPause closes whichever ones are non-null
    * and sets them back to null.
    */
   public CameraDevice cameraDevice;
   public CameraCaptureSession captureSession;
   public ImageReader imageReader;
   public HandlerThread cameraThread;
   public Handler cameraHandler;
   /**
    * Starts at 1280x720, the size chooseBestSize prefers, and is replaced each time
    * openFrontCamera runs.
    */
   public Size previewSize = new Size(1280, 720);
   public final AtomicBoolean frameBusy = new AtomicBoolean(false);
   public long lastFrameTime;
   public int sensitivity = 60;

   /**
    * Registered in a field initializer, before the activity starts, as androidx requires. The
    * callback is built with 2 and the contract with 1.
    */
   public final PermissionLauncher permissionLauncher = registerForActivityResult(
      new LaunchCallback(2, this),
      new ResultContract(1)
   );
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_ir_detector);

      View found = this.findViewById(R.id.texture_preview);
      this.textureView = (TextureView)found;
      found = this.findViewById(R.id.overlay_view);
      this.overlayView = (OverlayView)found;
      found = this.findViewById(R.id.txt_spots);
      this.txtSpots = (TextView)found;
      found = this.findViewById(R.id.status_dot);
      this.statusDot = found;
      found = this.findViewById(R.id.txt_sensitivity_value);
      this.txtSensitivityValue = (TextView)found;
      found = this.findViewById(R.id.seekbar_sensitivity);
      SeekBar sb = (SeekBar)found;
      this.seekbarSensitivity = sb;
      found = this.findViewById(R.id.btn_back);
      ((TextView)found).setOnClickListener(new BackClickListener(this, 1));
      sb = this.seekbarSensitivity;
      if (sb == null) {
         Checks.throwUninitializedPropertyAccessException("seekbarSensitivity");
         throw null;
      } else {
         sb.setOnSeekBarChangeListener(new SensitivityListener(this, 0));
         TextureView preview = this.textureView;
         if (preview == null) {
            Checks.throwUninitializedPropertyAccessException("textureView");
            throw null;
         } else {
            preview.setSurfaceTextureListener(new SurfaceListener(this, 0));
         }
      }
   }

   @Override
   public final void onPause() {
      // Teardown runs from session to device to reader. Each is closed only if present and then
      // cleared, so the next onResume starts from null.
      CameraCaptureSession session = this.captureSession;
      if (session != null) {
         session.close();
      }
      this.captureSession = null;
      CameraDevice device = this.cameraDevice;
      if (device != null) {
         device.close();
      }
      device = null;
      this.cameraDevice = device;
      ImageReader reader = this.imageReader;
      if (reader != null) {
         reader.close();
      }
      reader = null;
      this.imageReader = reader;
      // quitSafely lets messages already due on the camera thread run before its looper stops.
      // join then blocks the main thread until that thread has ended.
      HandlerThread thread = this.cameraThread;
      if (thread != null) {
         thread.quitSafely();
      }

      try {
         thread = this.cameraThread;
         if (thread != null) {
            thread.join();
         }
         this.cameraThread = null;
         this.cameraHandler = null;
      } catch (InterruptedException ie) {
         Log.e("IrDetector", "Camera thread interrupted", ie);
      }
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // A new thread and handler are made on every resume. getLooper waits until the started
      // thread has prepared its looper, so the Handler is never built on a null looper.
      HandlerThread thread = new HandlerThread("CameraThread");
      thread.start();
      this.cameraThread = thread;
      thread = this.cameraThread;
      Looper looper = thread.getLooper();
      this.cameraHandler = new Handler(looper);
      TextureView tv = this.textureView;
      if (tv == null) {
         Checks.throwUninitializedPropertyAccessException("textureView");
         throw null;
      } else if (tv.isAvailable()) {
         if (BaseRunner.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            this.openFrontCamera();
         } else {
            this.permissionLauncher.launch(Manifest.permission.CAMERA);
         }
      }
   }

   public final void openFrontCamera() {
      Object value = this.getSystemService(Context.CAMERA_SERVICE);
      CameraManager manager = (CameraManager)value;

      try {
         String[] cameraIds = manager.getCameraIdList();
         String frontId = null;
         // The first id whose LENS_FACING is front wins; ids with no facing value are skipped.
         for (String id : cameraIds) {
            CameraCharacteristics ch = manager.getCameraCharacteristics(id);
            Integer facing = ch.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
               frontId = id;
               break;
            }
         }
         String camId = frontId;
         // With no front camera, a long toast is shown and the screen finishes.
         if (camId == null) {
            Toast.makeText(this, "No se encontró cámara frontal", Toast.LENGTH_LONG).show();
            this.finish();
            return;
         } else {
            CameraCharacteristics ch = manager.getCameraCharacteristics(camId);
            value = ch.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            StreamConfigurationMap map = (StreamConfigurationMap)value;
            // These are the sizes the camera can output to a SurfaceTexture, the same target the
            // preview uses.
            Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            this.previewSize = chooseBestSize(sizes);
            Size s = this.previewSize;
            Log.d("IrDetector", "Preview size: " + s.getWidth() + "x" + s.getHeight());
            TextureView tv = this.textureView;
            if (tv == null) {
               Checks.throwUninitializedPropertyAccessException("textureView");
               throw null;
            } else {
               SurfaceTexture st = tv.getSurfaceTexture();
               // The texture buffer is set to the chosen size, so the preview stream and the
               // buffer have the same dimensions.
               st.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());

               // With a maximum of two images, holding more than two unclosed images makes further
               // acquires fail.
               ImageReader reader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(), ImageFormat.YUV_420_888, 2);

               // Image callbacks run on cameraHandler, which keeps frame handling off the main
               // thread.
               reader.setOnImageAvailableListener(
                  new ImageAvailableListener(this, 0), this.cameraHandler);

               this.imageReader = reader;

               // CAMERA permission is checked again right before openCamera. Without it, the
               // reader is created but the camera is not opened.
               int permission = BaseRunner.checkSelfPermission(this, Manifest.permission.CAMERA);
               if (permission == PackageManager.PERMISSION_GRANTED) {
                  manager.openCamera(camId, new CameraStateCallback(this, 0), this.cameraHandler);
               }
            }
         }
      } catch (SecurityException e) {
         Log.e("IrDetector", "Security exception", e);
      } catch (CameraAccessException e) {
         Log.e("IrDetector", "Camera access exception", e);
      }
   }

   // Prefers exactly 1280x720; otherwise the size up to 1920x1080 closest to it, else the first size.
   public static Size chooseBestSize(Size[] sizes) {
      Size exactMatch = null;
      for (int i = 0; i < sizes.length; ++i) {
         Size it = sizes[i];
         if (it.getWidth() == 1280 && it.getHeight() == 720) {
            exactMatch = it;
            break;
         }
      }

      if (exactMatch != null) {
         return exactMatch;
      } else {
         // Example with sizes 1920x1080, 1440x1080 and 640x480: there is no exact match and all
         // three fit. Their squared distances from 1280x720 are 539200, 155200 and 467200, so
         // 1440x1080 is chosen.
         ArrayList candidates = new ArrayList();

         for (int i = 0; i < sizes.length; ++i) {
            Size candidate = sizes[i];
            if (candidate.getWidth() <= 1920 && candidate.getHeight() <= 1080) {
               candidates.add(candidate);
            }
         }

         Object closest = null;
         Iterator iterator = candidates.iterator();
         // A single candidate is returned without computing its distance.
         if (iterator.hasNext()) {
            closest = iterator.next();
            if (iterator.hasNext()) {
               Size first = (Size)closest;
               int dx = first.getWidth() - 1280;
               int dy = first.getHeight() - 720;
               int minDistance = dx * dx + dy * dy;

               do {
                  Object next = iterator.next();
                  Size size = (Size)next;
                  int nextDx = size.getWidth() - 1280;
                  int nextDy = size.getHeight() - 720;
                  int distance = nextDx * nextDx + nextDy * nextDy;
                  // The strict comparison keeps the earlier size when two distances tie.
                  if (minDistance > distance) {
                     closest = next;
                     minDistance = distance;
                  }
               } while(iterator.hasNext());
            }
         }

         Size best = (Size)closest;
         // closest is null only when no size fits within 1920x1080. An empty array then throws
         // NoSuchElementException; otherwise the first offered size is used, even though it is
         // larger.
         if (best == null) {
            if (sizes.length == 0) {
               throw new NoSuchElementException("Array is empty.");
            }
            return sizes[0];
         }
         return best;
      }
   }

}
