/*
 * Draws one black vector shape, a single contour defined in a 512 by 512 unit space, scaled
 * uniformly to fit a box and then enlarged by a group scale of 1.33. draw sets the static scale,
 * builds and transforms the static path and paints it. Between groups it rebuilds the two static
 * paints through setupPaint's numbered steps, whose miter step reads scale. drawOutlined runs the
 * same draw with strokeOnly raised so only the outline is painted.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class LeafIcon3 extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // === 缓存字段 ===
    public static float scale;

    /**
     * scale is the smaller box side over 512 since the space is square; a 1024 by 768 box gives
     * 768 / 512 = 1.5.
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
        float groupScaleX = (float) (1.33);
        float groupScaleY = (float) (1.33);
        // The path only reaches about x 338 and y 384, so the 1.33 factor about the translated
        // origin lets it fill the square: at scale 1, 384.13 * 1.33 is about 510.9 and 338.18 *
        // 1.33 about 449.8, both under 512.
        canvas.scale(groupScaleX, groupScaleY);

        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Single contour; the final lineTo returns to this start point, closing the outline
        // without close().
        path.moveTo(304.73F, 335.24F);
        path.cubicTo(304.73F, 335.24F, 287.41F, 302.0F, 281.21F, 274.95F);
        path.cubicTo(273.48F, 236.48F, 338.18F, 183.55F, 301.79F, 141.51F);
        path.cubicTo(295.79F, 136.25F, 313.93F, 107.23F, 309.52F, 99.62F);
        path.cubicTo(306.58F, 108.07F, 296.66F, 121.66F, 296.66F, 121.66F);
        path.cubicTo(296.66F, 121.66F, 296.2F, 80.77F, 288.12F, 71.77F);
        path.cubicTo(290.14F, 87.85F, 288.94F, 104.39F, 288.94F, 104.39F);
        path.cubicTo(288.94F, 104.39F, 276.63F, 69.2F, 264.31F, 63.96F);
        path.cubicTo(277.06F, 76.4F, 276.44F, 95.58F, 276.44F, 95.58F);
        path.cubicTo(276.44F, 95.58F, 255.86F, 56.25F, 227.18F, 56.98F);
        path.cubicTo(248.11F, 68.37F, 253.26F, 84.55F, 253.26F, 84.55F);
        path.cubicTo(253.26F, 84.55F, 117.64F, 66.17F, 142.26F, 13.97F);
        path.cubicTo(123.15F, 18.75F, 123.15F, 71.31F, 123.15F, 71.31F);
        path.cubicTo(123.15F, 71.31F, 104.39F, 39.7F, 135.64F, 0.0F);
        path.cubicTo(70.58F, 40.8F, 95.57F, 113.96F, 95.57F, 113.96F);
        path.cubicTo(95.57F, 113.96F, 81.6F, 112.85F, 74.24F, 61.39F);
        path.cubicTo(59.92F, 124.62F, 99.98F, 157.69F, 99.98F, 157.69F);
        path.cubicTo(99.98F, 157.69F, 84.17F, 185.63F, 93.0F, 198.86F);
        path.cubicTo(101.83F, 212.08F, 81.23F, 241.88F, 81.6F, 251.43F);
        path.cubicTo(81.97F, 260.98F, 97.05F, 259.89F, 97.05F, 259.89F);
        path.cubicTo(97.05F, 259.89F, 91.15F, 275.7F, 104.03F, 277.53F);
        path.cubicTo(101.09F, 278.63F, 95.95F, 288.93F, 110.65F, 294.81F);
        path.cubicTo(106.24F, 295.91F, 97.42F, 347.37F, 160.64F, 315.03F);
        path.cubicTo(184.16F, 327.15F, 197.03F, 384.13F, 197.03F, 384.13F);
        path.lineTo(304.73F, 335.24F);
        // Scales the built coordinates by scale; the 1.33 group factor comes from the canvas
        // instead, so both multiply.
        path.transform(matrix);
        if (cut) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode uses the inherited strokeColor and strokeWidth and skips the fill; the
        // stroke width is not multiplied by scale here.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Steps 4, 3, 1, 2 give a transparent stroke, BUTT cap, MITER join and 4 * scale miter;
        // there is no step 0, so no fill color is set.
        setupPaint(4, 3, 1, 2);

        // PaintSteps.applyColor runs first, as the argument, with fillPaint and canvas; its
        // Integer result then leads the step list and is skipped if outside 0 to 4.
        setupPaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

        // The trailing 0 restores the #000000 fill after setupPaint's reset.
        setupPaint(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

        // IconCanvasHelper.emptyGroup receives canvas and 4 before each call; its result is the
        // first step, then the same five steps follow.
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
        // Resets the shared paints to the base setup before the last canvas.restore.
        setupPaint();

        canvas.restore();
    }

    /**
     * Raises strokeOnly for one draw call with cut false, then lowers it so later draw calls paint
     * the fill again.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float boxWidth, float boxHeight, float originX, float originY) {
        strokeOnly = true;
        draw(canvas, boxWidth, boxHeight, originX, originY, false);
        strokeOnly = false;
    }

    // === 缓存Paint样式 ===
    public static void setupPaint(Integer... elementIndices) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Each index applies one setting in order: 0 black fill, 1 MITER join, 2 miter 4 * scale,
        // 3 BUTT cap, 4 transparent stroke; other values match no case.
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
