/*
 * Draws a rounded square inscribed and centred in the given box. hasBg sets clearXfermode on the
 * paint. strokeOnly, which is set only for the duration of drawOutlined, switches to an outline in
 * strokeColor and strokeWidth.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Placeholder for the icon at position 5, whose artwork is not in the tree: a filled rounded square.
 */
public final class SpiralIcon extends VectorIcon {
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
        // The side is the shorter box dimension, and the square is centred along the longer one. A
        // 100×60 box at (0, 0) gives side 60, x = 20, y = 0 and a corner radius of 12.
        float side = Math.min(width, height);
        float x = left + (width - side) / 2f;
        float y = top + (height - side) / 2f;
        canvas.drawRoundRect(x, y, x + side, y + side, side / 5f, side / 5f, paint);
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
        strokeOnly = true;
        // The call passes hasBg as false, so an outline is never drawn with clearXfermode.
        draw(canvas, width, height, left, top, false);
        strokeOnly = false;
    }
}
