/*
 * Creates and discards a Matrix once at class load and once per instance.
 */
package unnamed;

import android.graphics.Matrix;

public abstract class MatrixHolder {
    static {
        new Matrix();
    }

    public MatrixHolder() {
        new Matrix();
    }
}
