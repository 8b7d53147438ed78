/*
 * Draws a figure made of two curved paths fitted into a width-by-height box, or only their
 * outlines when drawOutlined sets the inherited strokeOnly flag. draw picks a uniform scale for a
 * 512 by 512 box and translates the canvas. It then shrinks the canvas by 0.58 so the path
 * coordinates, which reach about 878 design units, land inside that box. Each part is built in the
 * shared static path, scaled by the shared matrix and drawn fill first, then stroke. The paints,
 * path, matrix and scale are static and overwritten on every draw, and applyPaintOptions reads the
 * scale from the latest one.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class LinkIcon extends VectorIcon {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    @Override
    public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean inverse) {
        float width_scale = width / 512.0f;
        float height_scale = height / 512.0f;
        // Both ratios divide by 512, so a 200 by 100 box gives scale 100/512 ≈ 0.195 and the
        // height limits the figure.
        scale = width_scale < height_scale ? width_scale : height_scale;
        applyPaintOptions();
        canvas.save();
        // The offset on each axis is computed from the box size, the scaled extent 512*scale, the
        // constant 2 and the caller's offset.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, 512.0f * scale, 2.000f, offsetX), androidx.compose.animation.ScaleHelper.centerOffset(height, 512.0f * scale, 2.000f, offsetY));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // 0x0 is a zero-alpha colour, and the stroke only gets a visible colour in outline mode,
        // from strokeColor.
        strokePaint.setColor(0x0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.000f * scale);
        // Design units are scaled twice: by 0.58 here and by scale through the matrix. The outer
        // arc reaches about 878.4 units at its midpoint (from 749.8 with controls at 921.3), and
        // 878.4 × 0.58 ≈ 509.5, just inside 512.
        canvas.scale(0.580f, 0.580f);
        canvas.save();
        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The first part is a closed curved shape running from (447.02, 0) out to (878.43, 431.6)
        // and back, filled black and built in design units before the matrix maps it.
        path.reset();
        path.moveTo(447.020f, 0.000f);
        path.cubicTo(447.520f, 6.500f, 447.720f, 13.000f, 447.720f, 19.500f);
        path.cubicTo(447.720f, 88.900f, 420.720f, 154.100f, 371.630f, 203.200f);
        path.lineTo(293.520f, 281.300f);
        path.cubicTo(252.920f, 321.900f, 230.620f, 375.800f, 230.620f, 433.200f);
        path.cubicTo(230.620f, 490.600f, 252.920f, 544.500f, 293.520f, 585.100f);
        path.cubicTo(334.130f, 625.700f, 388.020f, 648.000f, 445.430f, 648.000f);
        path.cubicTo(502.820f, 648.000f, 556.730f, 625.700f, 597.320f, 585.100f);
        path.lineTo(675.430f, 507.000f);
        path.cubicTo(724.530f, 457.900f, 789.730f, 430.900f, 859.130f, 430.900f);
        path.cubicTo(865.630f, 430.900f, 872.020f, 431.100f, 878.430f, 431.600f);
        path.cubicTo(876.530f, 321.700f, 833.730f, 212.500f, 749.820f, 128.600f);
        path.cubicTo(666.020f, 44.800f, 556.830f, 2.000f, 447.020f, 0.000f);
        path.transform(matrix);
        // In inverse mode both paints take the inherited clearXfermode before drawing. The
        // following applyPaintOptions call resets fillPaint's transfer mode along with the rest of
        // that paint.
        if (inverse) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode strokes with the inherited strokeColor and strokeWidth and skips the fill.
        // Otherwise the path is filled, then stroked.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2);
        o0_2.i("#000000", fillPaint, canvas, path);
        // The second part runs 45 units outside the first shape's inner edge (for example x 230.62
        // becomes 185.63, and 447.72 becomes 402.73). It then follows the large outer arc through
        // (128.63, 128.6) and (749.83, 749.8).
        path.moveTo(707.230f, 538.800f);
        path.lineTo(629.130f, 616.900f);
        path.cubicTo(580.020f, 666.000f, 514.830f, 693.000f, 445.430f, 693.000f);
        path.cubicTo(376.020f, 693.000f, 310.820f, 666.000f, 261.730f, 616.900f);
        path.cubicTo(212.630f, 567.800f, 185.630f, 502.600f, 185.630f, 433.200f);
        path.cubicTo(185.630f, 363.800f, 212.630f, 298.600f, 261.730f, 249.500f);
        path.lineTo(339.830f, 171.400f);
        path.cubicTo(380.430f, 130.800f, 402.730f, 76.900f, 402.730f, 19.500f);
        path.cubicTo(402.730f, 13.500f, 402.430f, 7.500f, 401.930f, 1.500f);
        path.cubicTo(302.230f, 9.900f, 204.830f, 52.300f, 128.630f, 128.600f);
        path.cubicTo(-42.880f, 300.100f, -42.880f, 578.200f, 128.630f, 749.800f);
        path.cubicTo(300.130f, 921.300f, 578.230f, 921.300f, 749.830f, 749.800f);
        path.cubicTo(826.030f, 673.600f, 868.430f, 576.300f, 876.930f, 476.600f);
        path.cubicTo(871.030f, 476.100f, 865.130f, 475.900f, 859.130f, 475.900f);
        path.cubicTo(801.730f, 475.900f, 747.730f, 498.200f, 707.230f, 538.800f);
        path.transform(matrix);
        if (inverse) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2);
        // In each call below, Java runs the helper on the canvas first. applyPaintOptions then
        // resets fillPaint and applies the helper's returned value as the first code, followed by
        // the listed ones.
        applyPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        applyPaintOptions(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();

        applyPaintOptions();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }

    /**
     * Resets fillPaint and both paint styles, then applies each code in turn: 0 sets a black fill,
     * 4 makes the stroke transparent, 1 sets a miter join, 3 sets a butt cap and 2 sets a miter
     * limit of 4*scale. Other codes are ignored, an empty call only resets, and a null element
     * throws NullPointerException on unboxing.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Integer optionValue : options) {
            int option = optionValue;
            switch(option) {
                case 0: {
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }
                case 4: {
                    strokePaint.setColor(0x0);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeMiter(4.000f * scale);
                    break;
                }
            }
        }
    }
}
