/*
 * Draws a fixed two-shape vector icon onto a Canvas, scaling a 516 by 512 design space evenly to
 * fit the given size. The paints, path, matrix and scale are static, so every instance shares them
 * and each draw rewrites them. Each shape is built in design units in the shared path, mapped
 * through the shared matrix, then filled and stroked, or only stroked while drawOutlined has set
 * strokeOnly. Between shapes, setupPaints resets the fill paint, and its flag codes choose which
 * stroke and fill settings come back.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;

import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

final public class IconPainter2 extends VectorIcon {

    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * draw sets this before any setupPaints call that passes flag 2, which reads it for the miter
     * limit; before the first draw it is 0.
     */
    public static float scale;

    // flags: 0 fill color, 1 stroke join, 2 stroke miter, 3 stroke cap, 4 stroke color
    public static void setupPaints(Integer... flags) {

        // Resetting first clears any color or xfermode left from the previous shape, so only the
        // flags given bring settings back.
        fillPaint.reset();

        final Paint sp = strokePaint;
        IconPaintHelper.setUpPaints(sp, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        sp.setStyle(Paint.Style.STROKE);

        // Flags apply in the order given and unknown codes are skipped, so setupPaints() with no
        // arguments applies no flag settings at all.
        for (int flag : flags) {
            switch (flag) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> sp.setStrokeJoin(Paint.Join.MITER);
                // The miter limit follows the scale, e.g. scale = 0.5 gives 2.
                case 2 -> sp.setStrokeMiter(scale * 4);
                case 3 -> sp.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> sp.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override final public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean applyFilter) {

        // A 1032 by 1024 canvas gives 2 for both factors, since 1032 / 516 = 2 and 1024 / 512 = 2.
        final float wScale = canvasWidth / 516f;

        final float hScale = canvasHeight / 512f;

        // The smaller factor keeps the aspect ratio and fits both sides. For example, a 258 by 512
        // canvas gives factors 0.5 and 1, so scale is 0.5.
        scale = (wScale < hScale) ? wScale : hScale;

        setupPaints();

        canvas.save();
        canvas.translate(o0_2.a(scale, 516, canvasWidth, 2, offsetX), o0_2.a(scale, 512, canvasHeight, 2, offsetY));

        final Matrix m = matrix;
        m.reset();
        IconTransformHelper.applyScale(scale, 1.73f, m, canvas);

        final Paint sp = strokePaint;

        // A fully transparent stroke means that, with no xfermode set, the stroke pass in the fill
        // branch adds nothing visible; outline mode swaps in strokeColor. These match what
        // setupPaints(4, 3, 1, 2) sets later.
        sp.setColor(Color.argb(0, 0, 0, 0));
        sp.setStrokeCap(Paint.Cap.BUTT);
        sp.setStrokeJoin(Paint.Join.MITER);
        sp.setStrokeMiter(scale * 4);

        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        final Path p = path;
        // First shape: an outer closed outline about 296 units across, an inner contour from
        // (148.08, 280.09), and a circle of radius 20 around (78, 148.09), spanning x 58 to 98.
        p.reset();
        p.moveTo(296.05f, 147.96f);
        p.cubicTo(296.05f, 147.86f, 296.05f, 147.77f, 296.05f, 147.68f);
        p.cubicTo(295.82f, 66.26f, 229.54f, 0f, 148.1f, 0f);
        p.cubicTo(109.55f, 0f, 73.06f, 14.63f, 45.34f, 41.4f);
        p.cubicTo(17.7f, 68.09f, 1.68f, 104.04f, 0.24f, 142.04f);
        p.lineTo(0.26f, 142.04f);
        p.cubicTo(0.1f, 144.04f, 0.02f, 146.25f, 0.02f, 148.03f);
        p.cubicTo(0.02f, 149.73f, 0.21f, 154.11f, 0.22f, 154.36f);
        p.cubicTo(1.82f, 192.56f, 17.91f, 228.23f, 45.53f, 254.78f);
        p.cubicTo(73.23f, 281.42f, 109.65f, 296.08f, 148.08f, 296.08f);
        p.cubicTo(229.52f, 296.08f, 295.9f, 229.83f, 296.06f, 148.38f);
        p.cubicTo(296.06f, 148.25f, 296.06f, 148.1f, 296.05f, 147.96f);
        p.moveTo(148.08f, 280.09f);
        p.cubicTo(113.8f, 280.09f, 81.32f, 267.01f, 56.62f, 243.26f);
        p.cubicTo(46.81f, 233.83f, 38.63f, 223.11f, 32.25f, 211.47f);
        p.cubicTo(39.73f, 216.9f, 48.08f, 220.93f, 56.92f, 223.4f);
        p.cubicTo(56.9f, 223.39f, 56.88f, 223.38f, 56.86f, 223.36f);
        p.cubicTo(63.7f, 225.29f, 70.83f, 226.3f, 78.08f, 226.3f);
        p.cubicTo(98.46f, 226.3f, 117.74f, 218.49f, 132.37f, 204.31f);
        p.cubicTo(146.96f, 190.18f, 155.38f, 171.22f, 156.08f, 150.94f);
        p.cubicTo(156.12f, 145.84f, 156.09f, 145.84f, 156.09f, 145.93f);
        p.lineTo(156.09f, 145.81f);
        p.cubicTo(157.37f, 112.35f, 184.36f, 86.17f, 217.87f, 86.17f);
        p.cubicTo(252.06f, 86.17f, 279.71f, 113.92f, 279.71f, 148.11f);
        p.cubicTo(279.71f, 148.11f, 279.71f, 148.11f, 279.71f, 148.11f);
        p.cubicTo(279.71f, 148.17f, 279.89f, 148.46f, 279.89f, 148.58f);
        p.cubicTo(279.59f, 221.08f, 220.61f, 280.09f, 148.08f, 280.09f);
        p.moveTo(98f, 148.09f);
        p.cubicTo(98f, 159.12f, 89.03f, 168.09f, 78f, 168.09f);
        p.cubicTo(66.97f, 168.09f, 58f, 159.12f, 58f, 148.09f);
        p.cubicTo(58f, 137.06f, 66.97f, 128.09f, 78f, 128.09f);
        p.cubicTo(89.03f, 128.09f, 98f, 137.06f, 98f, 148.09f);
        // Maps the path in place through m, which was reset and then handed to
        // IconTransformHelper.applyScale; segments added after this call would stay in design
        // units.
        p.transform(m);
        // clearXfermode comes from VectorIcon; when applyFilter is true both paints take it, and
        // fillPaint keeps it until the next setupPaints reset.
        final PorterDuffXfermode xfermode = clearXfermode;
        if (applyFilter) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode only the stroke is drawn; otherwise the fill goes first so the stroke
        // lands on top of it.
        if (strokeOnly) {
            sp.setColor(strokeColor);
            sp.setStrokeWidth(strokeWidth);
            canvas.drawPath(p, sp);
        } else {
            canvas.drawPath(p, fillPaint);
            canvas.drawPath(p, sp);
        }
        canvas.restore();

        // Flag 0 is left out, so the fill paint keeps its reset color while the stroke gets back
        // its transparent color, cap, join and miter limit.
        setupPaints(4, 3, 1, 2);
        o0_2.i("#000000", fillPaint, canvas, p);
        // Second shape: a circle of radius 20 around (218, 148.09), matching the small circle at x
        // 78.
        p.moveTo(218f, 128.09f);
        p.cubicTo(206.97f, 128.09f, 198f, 137.06f, 198f, 148.09f);
        p.cubicTo(198f, 159.12f, 206.97f, 168.09f, 218f, 168.09f);
        p.cubicTo(229.03f, 168.09f, 238f, 159.12f, 238f, 148.09f);
        p.cubicTo(238f, 137.06f, 229.03f, 128.09f, 218f, 128.09f);
        p.transform(m);
        // Set again because the setupPaints call above reset fillPaint and dropped its xfermode.
        if (applyFilter) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (strokeOnly) {
            sp.setColor(strokeColor);
            sp.setStrokeWidth(strokeWidth);
            canvas.drawPath(p, sp);
        } else {
            canvas.drawPath(p, fillPaint);
            canvas.drawPath(p, sp);
        }
        canvas.restore();

        setupPaints(4, 3, 1, 2, 0);
        canvas.restore();

        setupPaints(4, 3, 1, 2);
        // Java runs each helper call before setupPaints, and the int it returns becomes the first
        // flag, followed by 3, 1, 2 and 0, where flag 0 sets the fill back to black.
        setupPaints(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setupPaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();

        setupPaints();
        canvas.restore();
    }

    /**
     * strokeOnly is set only for this call, so draw strokes each shape with strokeColor and
     * strokeWidth; applyFilter is false here.
     */
    @Override final public void drawOutlined(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY) {
        strokeOnly = true;
        draw(canvas, canvasWidth, canvasHeight, offsetX, offsetY, false);
        strokeOnly = false;
    }
}
