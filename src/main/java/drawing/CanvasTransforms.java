/*
 * Translate runs before scale, so the offset is in unscaled units. With dx 10 and sx 2, a point at
 * x 1 lands at 12.
 */
package drawing;

import android.graphics.Canvas;

/**
 * Group transform of the vector icons; the same as app.render.BitmapDecoder.applyTransform.
 */
public final class CanvasTransforms {
    /**
     * Saves the canvas after translating and scaling, so a later restore returns to the
     * transformed state, not the original.
     */
    public static void applyTransform(Canvas canvas, float dx, float dy, float sx, float sy) {
        canvas.translate(dx, dy);
        canvas.scale(sx, sy);
        canvas.save();
    }
}
