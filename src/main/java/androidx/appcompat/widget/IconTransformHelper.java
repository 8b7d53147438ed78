/*
 * One static call that prepares both a path matrix and a canvas before an icon is drawn.
 */
package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Transform helper of the vector icons.
 */
public final class IconTransformHelper {
    /**
     * Paths are mapped through the matrix by scale; the canvas is saved, then scaled by factor,
     * which fits artwork drawn in smaller units to the 512-unit box.
     */
    public static void applyScale(float scale, float factor, Matrix matrix, Canvas canvas) {
        // setScale replaces whatever the matrix held; it does not combine with an earlier
        // transform.
        matrix.setScale(scale, scale);
        // A later restore returns to this saved state, which undoes the scale below.
        canvas.save();
        canvas.scale(factor, factor);
    }
}
