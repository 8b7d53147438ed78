/*
 * Holds an int fixed at construction, plus a static drawing helper that fills one path, strokes
 * another and pops one canvas save.
 */
package androidx.compose.ui.platform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Drawing helper of the vector icons (the shrinker left it under this name).
 */
public final class z_2 {
    /** Picks the callback this instance stands for; the Application sets one as the pro store's error callback. */
    public final int a;

    public z_2(int a) {
        this.a = a;
    }

    /**
     * Fills the first path, strokes the second one, then restores the save the icon took for the
     * shape.
     */
    public static void f(Canvas canvas, Path fillPath, Paint fillPaint, Path strokePath, Paint strokePaint) {
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
        // The caller must already have saved the canvas; a restore with no matching save throws
        // IllegalStateException.
        canvas.restore();
    }
}
