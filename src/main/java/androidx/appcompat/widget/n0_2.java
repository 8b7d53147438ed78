package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Transform helper of the vector icons (the shrinker left it under this name).
 */
public final class n0_2 {
    /**
     * Paths are mapped through the matrix by scale; the canvas is saved, then scaled by factor,
     * which fits artwork drawn in smaller units to the 512-unit box.
     */
    public static void i(float scale, float factor, Matrix matrix, Canvas canvas) {
        matrix.setScale(scale, scale);
        canvas.save();
        canvas.scale(factor, factor);
    }
}
