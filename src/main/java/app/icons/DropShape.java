/*
 * Draws one closed outline of four cubic curves with a near-black fill, laid out in a 510 by 504
 * design box and fitted uniformly into the panel at offset x, y. The scale, paints, path and
 * matrix are static and shared by all instances. draw sets scale before any applyPaintOptions call
 * that passes code 1. Path points are scaled by matrix, and canvas translations are multiplied by
 * scale, so both end up in pixels.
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

public final class DropShape extends VectorIcon {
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
        float scaleX = panelWidth / 510.0f;
        float scaleY = panelHeight / 504.0f;
        // For a 200 by 100 panel the ratios are 0.392 and 0.198, so scale is 0.198 and the shape
        // draws about 101 by 100.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintOptions(new Integer[0]);
        canvas.save();
        canvas.translate(o0_2.a(scale, 510.0f, panelWidth, 2.0f, x), o0_2.a(scale, 504.0f, panelHeight, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        canvas.scale(1.0f, 1.0f);
        // The offsets of 0.5 and -6.67 design units bring the extreme points to about x 0.21 (from
        // -0.29 + 0.5) and y 0.21 (from 6.88 - 6.67), so the shape sits just inside the box.
        canvas.translate(0.5f * scale, -6.67f * scale);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(246.01f, 6.88f);
        path.cubicTo(246.01f, 6.88f, 506.66f, 237.64f, 510.25f, 253.19f);
        path.cubicTo(513.83f, 268.73f, 371.55f, 531.77f, 236.44f, 510.25f);
        path.cubicTo(102.1f, 488.85f, 2.1f, 271.12f, -0.29f, 251.99f);
        path.cubicTo(35.58f, 218.51f, 246.01f, 6.88f, 246.01f, 6.88f);
        path.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        applyPaintOptions(3, 2, 0, 1);
        // applyPaintOptions resets fillPaint, which drops its color, so the fill color is set
        // again here to keep it for the calls that follow.
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        applyPaintOptions(new Integer[0]);
        canvas.restore();
    }
}
