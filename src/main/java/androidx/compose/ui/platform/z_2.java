package androidx.compose.ui.platform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Drawing helper of the vector icons (the shrinker left it under this name).
 */
public final class z_2 {
    /**
     * Fills the first path, then strokes the second one.
     */
    public static void f(Canvas canvas, Path fillPath, Paint fillPaint, Path strokePath, Paint strokePaint) {
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
    }
}
