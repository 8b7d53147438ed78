/*
 * Draws one closed outline of four cubic curves, laid out in a 512 by 501 design box, scaled
 * uniformly to fit the panel and offset by x and y. The scale, paints, path and matrix are static,
 * so every instance shares them. draw writes scale before any applyPaintOptions call that passes
 * code 1, which reads it for the miter limit. The path is built in design units and scaled through
 * matrix, while the canvas itself stays in pixel units.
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

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

public final class CurveShape extends VectorIcon {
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
        float scaleY = panelHeight / 501.0f;
        // The smaller ratio decides, so the whole outline fits. For a 100 by 100 panel the ratios
        // are 0.1953 and 0.1996, so scale is 0.1953 and the art draws about 100 by 97.8.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintOptions(new Integer[0]);
        canvas.save();
        canvas.translate(o0_2.a(scale, 512.0f, panelWidth, 2.0f, x), o0_2.a(scale, 501.0f, panelHeight, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // The canvas is not scaled, so offsets in design units are multiplied by scale here.
        // Together the two translates shift the art 2.18 units right, moving the start point at
        // -1.77 to 0.41. They also shift it 9.75 units up, so the lowest point at 511.5 lands at
        // 501.75.
        canvas.translate(0.38f * scale, 0.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.translate(1.8f * scale, -9.75f * scale);
        canvas.save();
        path.reset();
        path.moveTo(-1.77f, 269.73f);
        path.cubicTo(-1.77f, 269.73f, 211.7f, 38.57f, 244.72f, 12.62f);
        path.cubicTo(277.74f, -13.32f, 499.47f, 144.71f, 510.08f, 252.04f);
        path.cubicTo(517.88f, 330.89f, 348.51f, 481.43f, 240.4f, 511.5f);
        path.cubicTo(196.76f, 467.86f, -1.77f, 269.73f, -1.77f, 269.73f);
        path.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        // Puts the stroke back to transparent, a butt cap, a miter join and a miter limit of four
        // times the current scale; at scale 0.5 the limit is 2.0.
        applyPaintOptions(3, 2, 0, 1);
        canvas.restore();
        applyPaintOptions(new Integer[0]);
        canvas.restore();
    }
}
