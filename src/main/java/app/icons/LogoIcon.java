/*
 * Draws a circle inscribed in the given box, either filled or outlined depending on the flags.
 * draw resets the one shared Paint on each call, so settings from an earlier draw do not carry
 * over. drawOutlined sets strokeOnly around a single draw call and clears it afterwards.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Placeholder for the icon at position 4, whose artwork is not in the tree: a filled circle.
 */
public final class LogoIcon extends VectorIcon {
    /**
     * This Paint is shared by all instances and reset inside draw, so draw calls must not overlap.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public final void draw(Canvas canvas, float width, float height, float left, float top, boolean hasBg) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        if (hasBg) {
            paint.setXfermode(clearXfermode);
        }
        if (strokeOnly) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
        }
        // The circle fits the shorter side: a 100×60 box gets radius 30, centred at (left + 50,
        // top + 30).
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(left + width / 2f, top + height / 2f, radius, paint);
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
        strokeOnly = true;
        draw(canvas, width, height, left, top, false);
        strokeOnly = false;
    }
}
