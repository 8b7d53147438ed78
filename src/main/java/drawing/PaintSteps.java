/*
 * Each call pops the latest canvas save, so calls must pair one to one with saves such as the one
 * in PathDrawer.beginPath.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Group end of the vector icons; the same as app.dispatch.PaintHelper.applyColorAndRestore.
 */
public final class PaintSteps {
    /**
     * Sets the colour and pops one canvas save. Returns code, which the icons pass on as the first
     * paint option. If Color.parseColor rejects the string, it throws before restore runs.
     */
    public static Integer applyColor(String color, Paint paint, Canvas canvas, int code) {
        // The colour is set before the restore; the paint keeps it for the next shape.
        paint.setColor(Color.parseColor(color));
        canvas.restore();
        return code;
    }
}
