/*
 * One static helper used while icons are drawn; it holds no state.
 */
package androidx.compose.animation.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Paint helper of the vector icons; the same as z_2.c in this package.
 */
public final class ValidationHelper {
    /**
     * Only the paint color changes; save followed at once by restore leaves the canvas state as it
     * was. parseColor throws IllegalArgumentException on an unknown color string.
     */
    public static Integer applyPaintColor(String color, Paint paint, Canvas canvas, int code) {
        paint.setColor(Color.parseColor(color));
        canvas.save();
        canvas.restore();
        // Returns the code it was given, boxed as an Integer: passing 5 gives 5.
        return code;
    }
}
