package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.VectorIcon;

/**
 * Placeholder for the icon at position 69, whose artwork is not in the tree: a filled diamond.
 */
public final class ZoomIcon extends VectorIcon {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Path path = new Path();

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
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float r = Math.min(width, height) / 2f;
        path.reset();
        path.moveTo(cx, cy - r);
        path.lineTo(cx + r, cy);
        path.lineTo(cx, cy + r);
        path.lineTo(cx - r, cy);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
        strokeOnly = true;
        draw(canvas, width, height, left, top, false);
        strokeOnly = false;
    }
}
