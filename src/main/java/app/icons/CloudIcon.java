/*
 * Draws a cloud outline from a 512 × 512 viewport, centred in the box with padding. draw computes
 * a uniform scale, resets the shared static paints and translates to the centring offset. It then
 * builds the cloud path in viewport units, scales it with the matrix, and fills and strokes it, or
 * only strokes it in outline mode. A fixed canvas scale of 1.64 enlarges the path on top of the
 * matrix. Because paints, path, matrix and scale are static, all instances share them, and
 * drawOutlined raises the shared outline flag only for one draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import com.applovin.impl.IconPaintHelper;

import androidx.compose.animation.ScaleHelper;
import androidx.compose.animation.core.ValidationHelper;
import drawing.PaintSteps;

public final class CloudIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

            /**
             * Codes differ from the other icons: 0 miter join, 1 miter limit 4 × scale, 2
             * transparent stroke colour, 3 butt cap, 4 fill colour #010002; unknown codes are
             * ignored. Call it only after scale is set, since code 1 reads it.
             */
            public static void configurePaint(Integer... props) {
        fillPaint.reset();

        Paint s = strokePaint;
        IconPaintHelper.setUpPaints(s, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        s.setStyle(Paint.Style.STROKE);

        for (int p : props) {
            switch (p) {
                case 0: s.setStrokeJoin(Paint.Join.MITER); break;
                case 1: s.setStrokeMiter(4f * scale); break;
                case 2: s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00)); break;
                case 3: s.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: fillPaint.setColor(Color.parseColor("#010002")); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height,
                        float paddingL, float paddingT, boolean softErase) {
        float scaleX = width / 512.0f;
        float scaleY = height / 512.0f;
        // Example: a 1024 × 512 box gives ratios 2 and 1, so scale is 1 and scaledSize is 512,
        // centred with 256 pixels to spare on each side horizontally.
        scale = scaleX < scaleY ? scaleX : scaleY;

        configurePaint();

        canvas.save();
        float scaledSize = scale * 512.0f;
        canvas.translate(ScaleHelper.centerOffset(width, scaledSize, 2.0f, paddingL), ScaleHelper.centerOffset(height, scaledSize, 2.0f, paddingT));

        Matrix m = matrix;
        m.reset();
        m.setScale(scale, scale);

        canvas.save();


        Paint s    = strokePaint;
        Path  path = CloudIcon.path;

        s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(4 * scale);
        // This canvas scale multiplies everything drawn after it, on top of the matrix: the path's
        // right edge 312.33 becomes about 512.2 units and its bottom 285.97 about 469, so the
        // cloud spans the viewport width.
        canvas.scale(1.64f, 1.64f);
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#010002"));
        path.reset();
        // One closed run of cubic segments that starts and ends at (169.13, 285.97) in viewport
        // units.
        path.moveTo(169.13f, 285.97f);
        path.cubicTo(143.05f, 285.97f, 117.84f, 275.52f, 99.27f, 257.16f);
        path.cubicTo(93.07f, 259.82f, 86.35f, 261.23f, 79.57f, 261.23f);
        path.cubicTo(52.15f, 261.23f, 29.85f, 238.92f, 29.85f, 211.50f);
        path.cubicTo(29.85f, 208.57f, 30.13f, 205.60f, 30.67f, 202.63f);
        path.cubicTo(11.39f, 188.36f, 0.0f, 165.94f, 0.0f, 141.83f);
        path.cubicTo(0.0f, 103.92f, 28.62f, 71.73f, 65.85f, 66.89f);
        path.cubicTo(75.18f, 42.49f, 98.41f, 26.36f, 124.84f, 26.36f);
        path.cubicTo(147.92f, 26.36f, 169.02f, 38.97f, 180.08f, 58.93f);
        path.cubicTo(188.06f, 56.17f, 196.37f, 54.78f, 204.88f, 54.78f);
        path.cubicTo(246.83f, 54.78f, 280.95f, 88.89999999999999f, 280.95f, 130.84f);
        path.cubicTo(280.95f, 132.60f, 280.88f, 134.39f, 280.72f, 136.29f);
        path.cubicTo(299.56f, 143.66f, 312.33f, 162.02f, 312.33f, 182.55f);
        path.cubicTo(312.33f, 211.67f, 286.99f, 235.00f, 257.48f, 232.01f);
        path.cubicTo(240.50f, 264.93f, 206.30f, 285.97f, 169.13f, 285.97f);
        path.transform(m);
        // With softErase both paints take clearXfermode before the draw calls below.
        if (softErase) {
            PorterDuffXfermode mode = this.clearXfermode;
            fillPaint.setXfermode(mode);
            s.setXfermode(mode);
        }
        // Outline mode strokes the shape only, with the shared outline colour and width
        if (VectorIcon.strokeOnly) {
            s.setColor(VectorIcon.strokeColor);
            s.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, s);
        } else {
            // Normal mode draws the fill, then the stroke, whose colour has alpha 0 unless outline
            // mode replaced it.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, s);
        }
        canvas.restore();

        // Each call resets the fill paint and reapplies its codes in list order; a code returned
        // by the helper call comes first, so it is applied before 3, 0, 1 and, where listed, 4.
        configurePaint(2, 3, 0, 1);
        configurePaint(PaintSteps.applyColor("#010002", fillPaint, canvas, 2), 3, 0, 1);
        configurePaint(ValidationHelper.applyPaintColor("#010002", fillPaint, canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 2), 3, 0, 1, 4);


        canvas.restore();
        configurePaint();

        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height,
                                  float paddingL, float paddingT) {
        // The flag is static and read by draw, so it is cleared after the call to let later draws
        // fill normally.
        VectorIcon.strokeOnly = true;
        draw(canvas, width, height, paddingL, paddingT, false);
        VectorIcon.strokeOnly = false;
    }

}
