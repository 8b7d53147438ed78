/*
 * Draws one round filled shape whose outline, traced by eight cubic segments, spans a 511 by 511
 * design space, scaled uniformly and placed inside the target box. Scale, paints, path and matrix
 * are static fields shared by all instances and rewritten on each call. The method fixes the
 * scale, resets the paints, translates the canvas and fills a scale matrix. It then rebuilds the
 * path, transforms it, and passes it with both paints to a single drawing call. The clear transfer
 * mode is attached before the stroke settings, and the reset in the final applyPaintOps calls
 * removes it from the fill paint.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.animation.ScaleHelper;
import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

/**
 * CircleIcon2 — single round vector shape.
 * viewBox: 0 0 511 511
 */
public final class CircleIcon2 extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies the numbered stroke settings given in ops.
    public static void applyPaintOps(Integer... ops) {
        Paint fillPaint = CircleIcon2.fillPaint;
        fillPaint.reset();
        Paint strokePaint = CircleIcon2.strokePaint;
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int op : ops) {
            switch (op) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4.0f * CircleIcon2.scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean skipXfermode) {
        float scaleX = width  / 511f;
        float scaleY = height / 511f;
        // Because the design space is square, the smaller ratio follows the shorter side. For
        // example, width 1022 and height 600 give 2.0 and about 1.17, so scale is about 1.17.
        CircleIcon2.scale = scaleX < scaleY ? scaleX : scaleY;

        applyPaintOps();
        canvas.save();
        float s = CircleIcon2.scale;
        canvas.translate(
            ScaleHelper.centerOffset(width,  511f * s, 2f, x),
            ScaleHelper.centerOffset(height, 511f * s, 2f, y));

        Matrix matrix = CircleIcon2.matrix;
        matrix.reset();
        matrix.setScale(CircleIcon2.scale, CircleIcon2.scale);
        canvas.save();

        Paint strokePaint = CircleIcon2.strokePaint;

        Paint fillPaint = CircleIcon2.fillPaint;
        // Must follow the reset done by applyPaintOps at the top of draw, or that reset would
        // clear the fill paint's mode again.
        if (skipXfermode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }

        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * CircleIcon2.scale);

        // A 1:1 scale leaves the canvas matrix unchanged; the save after it is the one popped by
        // z_2.f after the draw.
        canvas.scale(1.0f, 1.0f);
        canvas.save();

        Path path = CircleIcon2.path;
        // Clears geometry left from the previous draw, because the path is shared across calls.
        path.reset();

        // The outline starts and ends at the point (511.99, 256), so the last cubic meets the
        // start point without an explicit close.
        path.moveTo(511.99f, 256.0f);
        path.cubicTo(511.99f, 133.64f, 426.15f, 31.36f, 311.41f, 6.03f);
        path.cubicTo(293.56f, 2.09f, 275.03f, 0.0f, 256.0f, 0.0f);
        path.cubicTo(116.25f, 0.0f, 2.67f, 111.98f, 0.06f, 251.11f);
        path.cubicTo(0.03f, 252.74f, 0.0f, 254.36f, 0.0f, 256.0f);
        path.cubicTo(0.0f, 397.38f, 114.61f, 511.99f, 256.0f, 511.99f);
        path.cubicTo(292.70f, 511.99f, 327.60f, 504.25f, 359.16f, 490.33f);
        path.cubicTo(447.54f, 451.37f, 509.71f, 363.88f, 511.92f, 261.62f);
        path.cubicTo(511.96f, 259.75f, 511.99f, 257.88f, 511.99f, 256.0f);

        // Scaling the path rather than the canvas keeps stroke widths in pixels.
        path.transform(matrix);
        z_2.f(canvas, path, fillPaint, path, strokePaint);

        // Reapplies the transparent butt-cap miter stroke settings after the draw, before the
        // final restores unwind the canvas state.
        applyPaintOps(3, 2, 0, 1);
        canvas.restore();
        applyPaintOps();
        canvas.restore();
    }
}
