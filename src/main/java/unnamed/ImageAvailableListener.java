package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

import com.elrivio.scan.IrDetectorActivity;
import com.elrivio.scan.LensDetectorActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analyses camera frames on the camera thread: bright spots of the Y plane become DetectedSpots
 * that ScanUiTask shows on the UI thread (case 4 for IR, case 5 for the lens). Mode 0 drives
 * IrDetectorActivity (front camera), any other value LensDetectorActivity (back camera).
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public final int mode;

    public final DetectorHost host;

    public ImageAvailableListener(DetectorHost detectorHost, int mode) {
        this.mode = mode;
        this.host = detectorHost;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image image;
        try {
            image = imageReader.acquireLatestImage();
        } catch (IllegalStateException e) {
            // Both images of the reader are still held.
            Log.w(this.mode == 0 ? "IrDetector" : "LensDetector", "No free image", e);
            return;
        }
        if (image == null) return;
        try {
            processImage(image);
        } catch (RuntimeException e) {
            Log.e(this.mode == 0 ? "IrDetector" : "LensDetector", "Frame analysis failed", e);
        } finally {
            // Every acquired image is closed, or the reader runs out of buffers.
            image.close();
        }
    }

    /**
     * Analyses at most one frame at a time and at most one frame every 200 ms; the others are
     * dropped.
     */
    public final void processImage(Image image) {
        AtomicBoolean busy;
        long lastFrameTime;
        int sensitivity;
        if (this.mode == 0) {
            IrDetectorActivity activity = (IrDetectorActivity) this.host;
            busy = activity.frameBusy;
            lastFrameTime = activity.lastFrameTime;
            sensitivity = activity.sensitivity;
        } else {
            LensDetectorActivity activity = (LensDetectorActivity) this.host;
            busy = activity.processing;
            lastFrameTime = activity.lastFrameTime;
            sensitivity = activity.sensitivity;
        }
        long now = System.currentTimeMillis();
        if (now - lastFrameTime < 200 || !busy.compareAndSet(false, true)) return;
        try {
            if (this.mode == 0) {
                ((IrDetectorActivity) this.host).lastFrameTime = now;
            } else {
                ((LensDetectorActivity) this.host).lastFrameTime = now;
            }
            Image.Plane plane = image.getPlanes()[0];
            ArrayList<DetectedSpot> found = findSpots(plane.getBuffer(), plane.getRowStride(), plane.getPixelStride(),
                    image.getWidth(), image.getHeight(), thresholdFor(sensitivity));
            // Frames come in the sensor's landscape orientation, the screens are portrait: the
            // back camera's frame is turned a quarter clockwise, the front camera's is also
            // mirrored, as its preview is.
            ArrayList<DetectedSpot> spots = new ArrayList<>();
            for (DetectedSpot spot : found) {
                float viewY = this.mode == 0 ? 1.0F - spot.centerX : spot.centerX;
                spots.add(new DetectedSpot(1.0F - spot.centerY, viewY, spot.intensity));
            }
            this.host.runOnUiThread(new ScanUiTask(this.host, spots, this.mode == 0 ? 4 : 5));
        } finally {
            busy.set(false);
        }
    }

    /**
     * Luma threshold for a sensitivity of 0..100: 50 gives 180, 60 gives 165, 100 gives 105.
     */
    public static int thresholdFor(int sensitivity) {
        int s = Math.max(0, Math.min(100, sensitivity));
        return 255 - s * 3 / 2;
    }

    /**
     * Samples every 4th pixel of every 4th row; samples brighter than threshold that touch (also
     * diagonally) form one spot. A spot's centre is the mean of its samples as fractions of the
     * frame, its intensity their mean luma / 255. Groups over 1 % of the samples are lit areas, not
     * spots, and are dropped. At most the 10 brightest spots are returned, brightest first.
     */
    public static ArrayList<DetectedSpot> findSpots(ByteBuffer y, int rowStride, int pixelStride, int width, int height, int threshold) {
        int gw = (width + 3) / 4;
        int gh = (height + 3) / 4;
        int[] luma = new int[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                luma[gy * gw + gx] = y.get(gy * 4 * rowStride + gx * 4 * pixelStride) & 0xFF;
            }
        }
        boolean[] seen = new boolean[luma.length];
        int[] stack = new int[luma.length];
        int maxSamples = luma.length / 100;
        ArrayList<DetectedSpot> spots = new ArrayList<>();
        for (int start = 0; start < luma.length; start++) {
            if (seen[start] || luma[start] <= threshold) continue;
            seen[start] = true;
            int top = 0;
            stack[top++] = start;
            long sumX = 0L;
            long sumY = 0L;
            long sumLuma = 0L;
            int count = 0;
            while (top > 0) {
                int i = stack[--top];
                int gx = i % gw;
                int gy = i / gw;
                sumX += gx * 4;
                sumY += gy * 4;
                sumLuma += luma[i];
                count++;
                for (int ny = Math.max(0, gy - 1); ny <= Math.min(gh - 1, gy + 1); ny++) {
                    for (int nx = Math.max(0, gx - 1); nx <= Math.min(gw - 1, gx + 1); nx++) {
                        int n = ny * gw + nx;
                        if (!seen[n] && luma[n] > threshold) {
                            seen[n] = true;
                            stack[top++] = n;
                        }
                    }
                }
            }
            if (count > maxSamples) continue;
            spots.add(new DetectedSpot((float) sumX / count / width, (float) sumY / count / height,
                    (float) sumLuma / count / 255.0F));
        }
        spots.sort((a, b) -> Float.compare(b.intensity, a.intensity));
        return spots.size() > 10 ? new ArrayList<>(spots.subList(0, 10)) : spots;
    }
}
