/*
 * Draws a translucent rounded square and a percentage label for each DetectedSpot in detections,
 * over the view's own area. Each spot's center is scaled by the view's width and height. The
 * square's half-size is a fixed 24dp, converted to pixels at draw time. Three paints made once in
 * the constructor are reused on every draw.
 */
package com.elrivio.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import unnamed.DetectedSpot;
import unnamed.EmptyList;

public final class OverlayView extends View {

   public final Paint strokePaint;
   public final Paint fillPaint;
   public final Paint textPaint;

   /**
    * The list starts as the shared empty list, so onDraw never meets null before any detections
    * are assigned.
    */
   public List<DetectedSpot> detections = EmptyList.INSTANCE;
   public final float boxRadiusDp;

   public OverlayView(Context context) {
      this(context, null, 0);
   }

   public OverlayView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      this.strokePaint = new Paint();
      this.strokePaint.setColor(0xaaff4444);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(3.0F);
      this.strokePaint.setAntiAlias(true);

      this.fillPaint = new Paint();
      this.fillPaint.setColor(0x33ff4444);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint.setAntiAlias(true);

      this.textPaint = new Paint();
      this.textPaint.setColor(0xffff4444);
      this.textPaint.setTextSize(28.0F);
      this.textPaint.setAntiAlias(true);
      this.textPaint.setTypeface(Typeface.MONOSPACE);

      this.boxRadiusDp = 24.0F;
   }

   /**
    * Converts the 24dp half-size to pixels with the screen density. At density 2.0 this gives
    * 48px, so each square is 96px wide.
    */
   private final float getBoxRadiusPx() {
      float density = getResources().getDisplayMetrics().density;
      return boxRadiusDp * density;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (detections.isEmpty()) return;
      float w = getWidth();
      float h = getHeight();
      float radius = getBoxRadiusPx();
      for (DetectedSpot det : detections) {
         // Centers are multiplied by the view size, so a centerX of 0.5 on a 1080px-wide view
         // lands at x=540.
         float cx = det.centerX * w;
         float cy = det.centerY * h;
         // The fill is drawn before the stroke so the outline sits on top. The 8px corner radius
         // is not scaled by density.
         canvas.drawRoundRect(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 8.0F, 8.0F, fillPaint);
         canvas.drawRoundRect(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 8.0F, 8.0F, strokePaint);
         // Intensity is scaled by 100 and truncated, so 0.876 becomes "87%". The text baseline
         // sits 8px above the square's top-left corner.
         String label = ((int) (det.intensity * 100)) + "%";
         canvas.drawText(label, cx - radius, cy - radius - 8.0F, textPaint);
      }
   }
}
