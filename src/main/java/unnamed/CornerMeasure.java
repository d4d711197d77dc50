package unnamed;

import android.graphics.RectF;

public interface CornerMeasure {
    float getCornerSize(RectF bounds);
}
