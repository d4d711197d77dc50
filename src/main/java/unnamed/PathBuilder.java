package unnamed;

import android.graphics.Path;

/**
 * A corner path: reset starts it again at (0, startY).
 */
public class PathBuilder extends Path {
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        reset();
        moveTo(0.0F, startY);
    }
}
