/*
 * Builds a set of paints and keeps only shadowColor, the result of Colors.withAlpha on -16777216
 * (opaque black 0xFF000000) with 68; every other object is discarded.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ScanPaints {
    public final int shadowColor;

    public ScanPaints() {
        new Path();
        Paint paint = new Paint();
        Paint shadowPaint = new Paint();
        this.shadowColor = Colors.withAlpha(-16777216, 68);
        Colors.withAlpha(-16777216, 20);
        Colors.withAlpha(-16777216, 0);
        shadowPaint.setColor(this.shadowColor);
        paint.setColor(0);
        Paint paint2 = new Paint(Paint.DITHER_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        new Paint(paint2);
    }
}
