/*
 * Draws a filled and stroked band in a 512 by 213 design box. It has a straight top edge across
 * the full width, a right edge down to y 174.44, a wavy lower edge back to the left side near y
 * 208.81, and a straight segment up to the origin. The shape is fitted uniformly into the panel
 * and offset by x and y. It uses the static path, paints and matrix that all instances share, with
 * scale set before any paint code reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import androidx.compose.ui.platform.z_2;
import androidx.compose.ui.semantics.IconPathHelper;
import drawing.CanvasTransforms;
import androidx.appcompat.widget.o0_2;
import com.applovin.impl.IconPaintHelper;

public final class WaveShape extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints; codes 0-3 set the stroke join, miter, cap and transparent color.
    public static void applyPaintOptions(Integer... vals) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        for (int val : vals) {
            if (val == 0) {
                strokePaint.setStrokeJoin(Join.MITER);
            } else if (val == 1) {
                strokePaint.setStrokeMiter(scale * 4.0f);
            } else if (val == 2) {
                strokePaint.setStrokeCap(Cap.BUTT);
            } else if (val == 3) {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float panelWidth, float panelHeight, float x, float y, boolean cutout) {
        float scaleX = panelWidth / 512.0f;
        float scaleY = panelHeight / 213.0f;
        // The wide box makes width the limit on most panels. For a 300 by 100 panel the ratios are
        // 0.586 and 0.469, so scale is 0.469 and the band draws about 240 by 100.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintOptions(new Integer[0]);
        canvas.save();
        canvas.translate(o0_2.a(scale, 512.0f, panelWidth, 2.0f, x), o0_2.a(scale, 213.0f, panelHeight, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // The vertical value is 0.05 design units converted to pixels by scale, because only the
        // path, not the canvas, is scaled by matrix.
        CanvasTransforms.applyTransform(canvas, 0.0f, 0.05f * scale, 1.0f, 1.0f);
        IconPathHelper.startWithLine(path, 0.0f, 0.0f, 512.4f, 0.0f);
        // path2 is just another name for the shared static path, so the segments below extend the
        // path begun by the call above.
        Path path2 = path;
        path2.lineTo(512.4f, 174.44f);
        path2.cubicTo(512.4f, 174.44f, 385.86f, 108.31f, 297.86f, 133.83f);
        path2.cubicTo(229.47f, 153.79f, 198.57f, 191.28f, 87.48f, 209.85f);
        path2.cubicTo(34.89f, 217.66f, 0.0f, 208.81f, 0.0f, 208.81f);
        path2.lineTo(0.0f, 0.0f);
        path2.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path2, fillPaint, path2, strokePaint);
        applyPaintOptions(3, 2, 0, 1);
        canvas.restore();
        applyPaintOptions(new Integer[0]);
        canvas.restore();
    }
}
