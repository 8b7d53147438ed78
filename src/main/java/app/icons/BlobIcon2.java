/*
 * Draws one black vector shape, made of two contours defined in a 512 by 512 unit space, scaled
 * uniformly to fit a box and shrunk slightly by a group scale. draw sets the static scale, builds
 * the static path, scales it with the static matrix and paints it. Between groups it calls
 * setupPaint many times to rebuild the two static paints by numbered steps; the miter step reads
 * scale, so draw sets scale first. drawOutlined reuses draw with the inherited strokeOnly flag
 * raised so only an outline is painted. All instances share the static paints, path, matrix and
 * scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class BlobIcon2 extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // === 缓存字段 ===
    public static float scale;

    /**
     * The shape is square, so scale is the smaller box side over 512: a 300 by 200 box gives 200 /
     * 512 = 0.390625.
     */
    @Override
    public final void draw(Canvas canvas, float boxWidth, float boxHeight, float originX, float originY, boolean cut) {
        // === 计算缓存 ===
        scale = boxWidth / 512 < boxHeight / 512 ? boxWidth / 512 : boxHeight / 512;

        // === 缓存 Paint ===
        setupPaint();

        // === 变换矩阵 ===
        canvas.save();
        float iconWidth = 512 * scale;
        float iconHeight = 512 * scale;
        // Both offsets come from ScaleHelper.centerOffset given the box size, the drawn size, 2.0F
        // and the origin; width and height use the same drawn size here.
        float translateX = androidx.compose.animation.ScaleHelper.centerOffset(boxWidth, iconWidth, 2.0F, originX);
        float translateY = androidx.compose.animation.ScaleHelper.centerOffset(boxHeight, iconHeight, 2.0F, originY);
        canvas.translate(translateX, translateY);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        float groupScaleX = (float) (0.99);
        float groupScaleY = (float) (0.99);
        // Scales about the translated origin, so the 512-unit square shrinks toward its top-left
        // corner: at scale 1 it spans 506.88 pixels, leaving a 5.12 pixel gap at the right and
        // bottom.
        canvas.scale(groupScaleX, groupScaleY);

        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(458.8F, 297.04F);
        path.cubicTo(458.8F, 263.05F, 431.24F, 235.48F, 397.24F, 235.48F);
        path.cubicTo(383.38F, 235.48F, 370.64F, 240.12F, 360.35F, 247.84F);
        path.cubicTo(352.83F, 240.35F, 344.43F, 233.8F, 335.41F, 228.11F);
        path.cubicTo(355.84F, 208.0F, 368.54F, 180.05F, 368.54F, 149.12F);
        path.cubicTo(368.54F, 138.83F, 367.03F, 128.91F, 364.41F, 119.45F);
        path.cubicTo(392.87F, 114.67F, 414.57F, 89.99F, 414.57F, 60.18F);
        path.cubicTo(414.57F, 26.95F, 387.63F, 0.0F, 354.39F, 0.0F);
        path.cubicTo(326.31F, 0.0F, 302.8F, 19.25F, 296.15F, 45.25F);
        path.cubicTo(284.15F, 40.8F, 271.22F, 38.25F, 257.68F, 38.25F);
        path.cubicTo(244.87F, 38.25F, 232.62F, 40.54F, 221.19F, 44.52F);
        path.cubicTo(214.29F, 18.9F, 190.95F, 0.0F, 163.14F, 0.0F);
        path.cubicTo(129.91F, 0.0F, 102.96F, 26.94F, 102.96F, 60.18F);
        path.cubicTo(102.96F, 89.27F, 123.6F, 113.53F, 151.03F, 119.13F);
        path.cubicTo(148.36F, 128.68F, 146.82F, 138.7F, 146.82F, 149.11F);
        path.cubicTo(146.82F, 180.51F, 159.93F, 208.81F, 180.92F, 228.97F);
        path.cubicTo(172.34F, 234.53F, 164.33F, 240.88F, 157.15F, 248.08F);
        path.cubicTo(146.81F, 240.2F, 133.94F, 235.47F, 119.93F, 235.47F);
        path.cubicTo(85.93F, 235.47F, 58.36F, 263.03F, 58.36F, 297.03F);
        path.cubicTo(58.36F, 329.56F, 83.62F, 356.13F, 115.59F, 358.37F);
        path.cubicTo(115.97F, 364.78F, 116.66F, 371.11F, 117.86F, 377.27F);
        path.cubicTo(89.29F, 397.86F, 85.11F, 442.5F, 108.88F, 478.2F);
        path.cubicTo(133.11F, 514.6F, 177.14F, 527.86F, 207.21F, 507.84F);
        path.cubicTo(214.55F, 502.95F, 220.35F, 496.51F, 224.62F, 489.08F);
        path.cubicTo(235.61F, 491.78F, 247.04F, 493.37F, 258.87F, 493.37F);
        path.cubicTo(270.76F, 493.37F, 282.23F, 491.77F, 293.28F, 489.05F);
        path.cubicTo(297.55F, 496.5F, 303.35F, 502.94F, 310.71F, 507.84F);
        path.cubicTo(340.78F, 527.86F, 384.81F, 514.6F, 409.04F, 478.2F);
        path.cubicTo(432.86F, 442.43F, 428.62F, 397.68F, 399.91F, 377.15F);
        path.cubicTo(401.09F, 371.02F, 401.78F, 364.72F, 402.16F, 358.35F);
        path.cubicTo(433.86F, 355.82F, 458.8F, 329.36F, 458.8F, 297.04F);
        // moveTo starts a second contour inside the outer one; both contours are filled and
        // stroked by the same drawPath calls.
        path.moveTo(268.15F, 414.98F);
        path.lineTo(266.7F, 414.75F);
        path.cubicTo(208.03F, 390.65F, 185.41F, 333.27F, 211.25F, 309.18F);
        path.cubicTo(237.1F, 285.08F, 266.71F, 314.37F, 266.71F, 314.37F);
        path.lineTo(266.92F, 314.37F);
        path.cubicTo(266.92F, 314.37F, 296.53F, 285.08F, 322.38F, 309.18F);
        path.cubicTo(348.21F, 333.27F, 326.83F, 390.88F, 268.15F, 414.98F);
        path.transform(matrix);
        if (cut) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode the inherited strokeColor and strokeWidth replace the transparent stroke
        // and the fill is skipped; otherwise the fill is drawn before the stroke so the stroke
        // lies on top.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Steps 4, 3, 1, 2 restore the transparent stroke, BUTT cap, MITER join and 4 * scale
        // miter; with no step 0, the fill color is left as reset.
        setupPaint(4, 3, 1, 2);

        // The argument is evaluated before setupPaint runs, so PaintSteps.applyColor receives
        // fillPaint and canvas before the reset inside setupPaint. The Integer it returns becomes
        // the first step; an index outside 0 to 4 is skipped, and null throws NullPointerException
        // on unboxing.
        setupPaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

        setupPaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

        // The trailing 0 sets the fill back to #000000 after the reset.
        setupPaint(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

        // Each call here passes the Integer returned by IconCanvasHelper.emptyGroup as the first
        // step, followed by the same five steps.
        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        setupPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // Leaves both shared paints in their base setup, with no numbered step applied.
        setupPaint();

        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float boxWidth, float boxHeight, float originX, float originY) {
        strokeOnly = true;
        draw(canvas, boxWidth, boxHeight, originX, originY, false);
        strokeOnly = false;
    }

    // === 缓存Paint样式 ===
    public static void setupPaint(Integer... elementIndices) {
        // Only fillPaint is reset; strokePaint keeps its earlier settings except where
        // IconPaintHelper.setUpPaints or a step changes them.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Steps run in the given order; with no arguments only the base setup above applies.
        for (int elementIndex : elementIndices) {
            switch (elementIndex) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;

                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 2:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;

                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }
}
