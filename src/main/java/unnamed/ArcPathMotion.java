/*
 * Scales size and resets the path with that length and two angles, then draws a line to (length,
 * 0), since sin 90° is 1 and sin 0° is 0.
 */
package unnamed;

public final class ArcPathMotion extends BaseRunner {

    @Override
    public final void computeArc(PathBuilder path, float scale, float size) {
        float length = size * scale;
        path.reset(length, 180.0F, 90.0F);
        double sin = Math.sin(Math.toRadians(90.0));
        double distance = length;
        path.lineTo((float) (sin * distance), (float) (Math.sin(Math.toRadians(0.0)) * distance));
    }
}
