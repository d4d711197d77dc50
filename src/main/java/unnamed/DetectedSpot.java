/*
 * Immutable value holding a center point and an intensity as floats, with value-based equality,
 * hashing and text.
 */
package unnamed;

public final class DetectedSpot {

    public final float centerX;

    public final float centerY;

    public final float intensity;

    public DetectedSpot(float centerX, float centerY, float intensity) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.intensity = intensity;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DetectedSpot)) {
            return false;
        }
        DetectedSpot detectedSpot = (DetectedSpot)object;
        // Float.compare rather than == makes NaN equal to NaN and tells 0.0f from -0.0f, which
        // matches Float.hashCode below.
        if (Float.compare(this.centerX, detectedSpot.centerX) != 0) {
            return false;
        }
        if (Float.compare(this.centerY, detectedSpot.centerY) != 0) {
            return false;
        }
        return Float.compare(this.intensity, detectedSpot.intensity) == 0;
    }

    @Override
    public final int hashCode() {
        // Same as (hash(centerX) * 31 + hash(centerY)) * 31 + hash(intensity), so swapping centerX
        // and centerY normally changes the hash.
        return Float.hashCode(this.intensity) + ((Float.hashCode(this.centerX) * 31 + Float.hashCode(this.centerY)) * 31);
    }

    @Override
    public final String toString() {
        return "DetectedSpot(centerX=" + this.centerX + ", centerY=" + this.centerY + ", intensity=" + this.intensity + ")";
    }
}
