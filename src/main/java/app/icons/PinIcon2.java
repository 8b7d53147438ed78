/*
 * Draws one fixed path in a 512-unit design space onto a Canvas through static paints, path and
 * matrix shared by every instance. draw scales by the smaller of the two extents over 512,
 * translates by helper-computed offsets, rebuilds and scales the path, then fills and strokes it
 * or only strokes it. configurePaints resets fillPaint, runs a setup helper and applies numbered
 * style steps; draw calls it before and after the path work. drawOutlined runs draw with the
 * inherited strokeOnly flag set.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class PinIcon2 extends VectorIcon {
    /**
     * Written by draw and read by configurePaints step 2; it holds the default 0 until the first
     * draw.
     */
    public static float scale;
    /**
     * These static fields are shared across instances, so each draw overwrites the state left by
     * the last one.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each numbered style step in order.
    public static void configurePaints(Integer... steps) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Steps apply in argument order. Unknown values are skipped, an empty call does only the
        // base setup, and a null element throws NullPointerException on unboxing.
        int i = steps.length;
        for (int i2 = 0; i2 < i; i2++) {
            switch (steps[i2]) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // With scale 0.5 the miter limit is 2.0.
                    strokePaint.setStrokeMiter(scale * 4.0f);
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

    @Override
    public final void draw(Canvas canvas, float x, float y, float width, float height, boolean fromOverlay) {
        // x and y are used as extents and divided by the 512-unit design size.
        float scaleX = x / 512.0f;
        float scaleY = y / 512.0f;

        // For x=512 and y=300 the ratios are 1.0 and about 0.586, so scale is about 0.586 and the
        // design fits the smaller extent.
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();

        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(x, scale * 512.0f, 2f, width),
                androidx.compose.animation.ScaleHelper.centerOffset(y, scale * 512.0f, 2f, height));
        // Scaling the path data instead of the canvas leaves stroke widths set later unaffected by
        // scale.
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);

        // The 2.3 canvas scale stacks on the matrix scale. With scale 0.5, the path's largest
        // coordinate of 222.27 lands near 222.27 × 0.5 × 2.3 ≈ 255.6.
        canvas.scale(2.3f, 2.3f);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The shared path is cleared because it still holds the previous draw's transformed
        // contours.
        path.reset();
        path.moveTo(209.13f, 109.1f);
        path.cubicTo(208.4f, 94.01f, 202.5f, 79.82f, 192.8f, 69.14f);
        path.cubicTo(186.55f, 62.27f, 178.84f, 57.32f, 170.84f, 54.59f);
        path.lineTo(170.84f, 0.0f);
        path.lineTo(49.84f, 0.0f);
        path.lineTo(49.84f, 54.96f);
        path.cubicTo(42.84f, 57.75f, 35.21f, 62.55f, 29.22f, 69.14f);
        path.cubicTo(19.52f, 79.82f, 13.87f, 94.01f, 13.14f, 109.1f);
        path.cubicTo(12.42f, 124.12f, 15.9f, 137.18f, 24.33f, 151.47f);
        path.cubicTo(37.9f, 174.46f, 105.64f, 218.63f, 108.52f, 220.5f);
        path.lineTo(111.25f, 222.27f);
        path.lineTo(113.98f, 220.5f);
        path.cubicTo(116.84f, 218.64f, 184.33f, 174.65f, 197.98f, 151.46f);
        path.cubicTo(206.41f, 137.15f, 209.84f, 124.08f, 209.13f, 109.1f);
        path.moveTo(100.77f, 132.88f);
        path.cubicTo(98.27f, 130.04f, 96.98f, 126.53f, 96.98f, 123.0f);
        path.cubicTo(96.98f, 115.28f, 103.35f, 109.0f, 111.13f, 109.0f);
        path.cubicTo(118.76f, 109.0f, 124.99f, 115.28f, 124.99f, 123.0f);
        path.cubicTo(124.99f, 127.12f, 123.45f, 130.4f, 120.74f, 132.74f);
        path.lineTo(118.84f, 134.24f);
        path.lineTo(118.84f, 162.0f);
        path.lineTo(101.84f, 162.0f);
        path.lineTo(101.84f, 134.3f);
        path.lineTo(100.77f, 132.88f);
        path.moveTo(145.84f, 25.0f);
        path.lineTo(145.84f, 53.09f);
        path.cubicTo(129.84f, 56.17f, 116.94f, 65.85f, 110.92f, 71.16f);
        path.cubicTo(104.92f, 65.66f, 91.84f, 55.65f, 74.84f, 52.86f);
        path.lineTo(74.84f, 25.0f);
        path.lineTo(145.84f, 25.0f);
        path.transform(matrix);
        // When set, both paints take the inherited clearXfermode. fillPaint drops it at its next
        // reset, but strokePaint is not reset by any shown line.
        if (fromOverlay) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Stroke-only mode uses the inherited color and width. Otherwise the fill is drawn and
        // then the stroke in the alpha-zero color set above.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // This restore pairs with the save made before the path was built.
        canvas.restore();
        configurePaints(4, 3, 1, 2);

        // The helper runs before configurePaints, so its canvas effects remain while any change it
        // makes to fillPaint is undone by the reset. Its return value becomes the first step, and
        // the trailing 0 restores the black fill.
        configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

        // Each of these fifteen calls hands the canvas to the helper and then reapplies the same
        // steps.
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // Leaves the paints in the base state for the next draw.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float x, float y, float width, float height) {
        // The inherited flag is cleared after draw returns, but stays set if draw throws.
        strokeOnly = true;
        draw(canvas, x, y, width, height, false);
        strokeOnly = false;
    }
}
