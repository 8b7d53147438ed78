/*
 * Paints one fixed vector icon, drawn on a 512-unit grid, into a rectangle the caller supplies on
 * an Android Canvas. draw chooses a uniform scale and moves the canvas with
 * ScaleHelper.centerOffset. It then traces a single closed, mirror-symmetric outline into the
 * static path, scales it through the matrix and paints it with the shared fill and stroke paints.
 * configurePaints puts those paints back in a base state between steps. drawOutlined reuses draw
 * with the inherited strokeOnly flag set, so one geometry serves both the filled and the outline
 * form.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class OutlineIconPainter extends VectorIcon {
    /**
     * Paints, path, matrix and scale are static, so every instance shares them and each draw call
     * overwrites what the previous one left.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Resets fillPaint, passes both paints to IconPaintHelper.setUpPaints and sets the fill and
     * stroke styles, then applies each code: 0 miter join, 1 miter limit 4 × scale, 2 butt cap, 3
     * fully transparent stroke. No code sets a fill colour, so fillPaint keeps what the reset and
     * setUpPaints leave. Codes outside 0–3 are skipped.
     */
    public static void configurePaints(Integer... arguments) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Integer argument : arguments) {
            switch (argument) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * The scale is the smaller of width/512 and height/512, so a 1024 × 300 area gives min(2.0,
     * 0.586) ≈ 0.586. The artwork then spans 300 pixels and the spare width goes to the centring
     * offset.
     */
    @Override
    public final void draw(Canvas canvas, float availableWidth, float availableHeight, float additionalLeft, float additionalTop, boolean isCutout) {
        // Fit the 512-unit artwork into the available area
        scale = availableWidth / 512.0f < availableHeight / 512.0f ? availableWidth / 512.0f : availableHeight / 512.0f;
        configurePaints();
        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(availableWidth, 512.0f * scale, 2.0f, additionalLeft), androidx.compose.animation.ScaleHelper.centerOffset(availableHeight, scale * 512.0f, 2.0f, additionalTop));
        matrix.reset();
        // Scale reaches the path points through this matrix rather than the canvas, so stroke
        // widths are not multiplied by it.
        matrix.setScale(scale, scale);
        canvas.save();
        // These are the same settings configurePaints(3, 2, 0, 1) applies, and the miter limit
        // follows scale: 0.5 gives 2.0.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Enlarges slightly: the widest end point, x = 488.12, becomes about 507.6 units, still
        // inside the 512-unit box.
        canvas.scale(1.04f, 1.04f);
        canvas.save();
        path.reset();
        // One contour that starts and ends at (481.45, 72.88). It is symmetric about x ≈ 246.9, as
        // 170.92 and 322.9 share y = 21.77. It has two thin prongs at the top centre, upper lobes
        // down to y = 272.49, lower lobes near y = 479 and a central stem.
        path.moveTo(481.45f, 72.88f);
        path.cubicTo(467.9f, 58.95f, 446.79f, 55.62f, 429.62f, 64.73f);
        path.cubicTo(371.1f, 95.71f, 303.93f, 150.16f, 262.71f, 244.29f);
        path.cubicTo(266.77f, 154.39f, 266.55f, 160.12f, 266.49f, 158.77f);
        path.cubicTo(266.27f, 153.93f, 264.28f, 149.61f, 261.21f, 146.33f);
        path.cubicTo(269.07f, 139.24f, 294.21f, 115.29f, 314.16f, 82.04f);
        path.cubicTo(329.78f, 56.01f, 337.9f, 37.59f, 341.66f, 27.91f);
        path.cubicTo(342.41f, 25.98f, 342.27f, 23.82f, 341.27f, 22.01f);
        path.cubicTo(340.27f, 20.2f, 338.52f, 18.91f, 336.49f, 18.52f);
        path.lineTo(330.75f, 17.4f);
        path.cubicTo(327.41f, 16.74f, 324.1f, 18.59f, 322.9f, 21.77f);
        path.cubicTo(318.31f, 33.85f, 307.15f, 62.56f, 300.31f, 74.99f);
        path.cubicTo(284.59f, 103.51f, 265.92f, 127.2f, 256.28f, 138.69f);
        path.cubicTo(253.95f, 141.47f, 250.51f, 143.08f, 246.88f, 143.08f);
        path.lineTo(246.86f, 143.08f);
        path.cubicTo(243.28f, 143.08f, 239.88f, 141.49f, 237.58f, 138.75f);
        path.cubicTo(227.95f, 127.28f, 209.25f, 103.56f, 193.51f, 74.99f);
        path.cubicTo(186.66f, 62.56f, 175.51f, 33.85f, 170.92f, 21.77f);
        path.cubicTo(169.71f, 18.59f, 166.4f, 16.74f, 163.06f, 17.4f);
        path.lineTo(157.32f, 18.52f);
        path.cubicTo(155.29f, 18.91f, 153.54f, 20.2f, 152.54f, 22.01f);
        path.cubicTo(151.55f, 23.82f, 151.4f, 25.98f, 152.15f, 27.91f);
        path.cubicTo(155.91f, 37.59f, 164.03f, 56.01f, 179.65f, 82.04f);
        path.cubicTo(199.74f, 115.53f, 225.12f, 139.59f, 232.78f, 146.49f);
        path.cubicTo(229.27f, 150.17f, 227.07f, 155.06f, 227.33f, 160.54f);
        path.lineTo(231.11f, 244.33f);
        path.cubicTo(189.88f, 150.16f, 122.7f, 95.71f, 64.19f, 64.71f);
        path.cubicTo(47.01f, 55.61f, 25.9f, 58.92f, 12.36f, 72.86f);
        path.cubicTo(-1.18f, 86.79f, -3.89f, 107.99f, 5.7f, 124.89f);
        path.lineTo(10.86f, 133.97f);
        path.cubicTo(25.84f, 160.35f, 32.67f, 190.57f, 30.49f, 220.81f);
        path.cubicTo(29.53f, 234.17f, 34.16f, 247.32f, 43.28f, 257.12f);
        path.cubicTo(52.4f, 266.92f, 65.18f, 272.49f, 78.57f, 272.49f);
        path.lineTo(131.08f, 272.49f);
        path.cubicTo(111.36f, 277.07f, 90.9f, 283.62f, 71.64f, 293.14f);
        path.cubicTo(63.74f, 297.05f, 57.54f, 303.73f, 54.24f, 311.91f);
        path.lineTo(23.29f, 388.68f);
        path.cubicTo(17.36f, 403.41f, 21.68f, 420.28f, 33.95f, 430.34f);
        path.lineTo(80.38f, 468.4f);
        path.cubicTo(91.0f, 477.1f, 105.67f, 478.99f, 118.16f, 473.26f);
        path.cubicTo(148.12f, 459.53f, 200.82f, 427.34f, 220.3f, 365.18f);
        path.lineTo(232.68f, 279.12f);
        // The stem runs down to its rounded tip at (246.54, 419.52) and back up at x = 261.14, so
        // the two sides nearly mirror.
        path.lineTo(238.67f, 411.65f);
        path.cubicTo(238.87f, 415.85f, 242.25f, 419.33f, 246.54f, 419.52f);
        path.cubicTo(251.09f, 419.72f, 254.95f, 416.2f, 255.16f, 411.65f);
        path.lineTo(261.14f, 279.16f);
        path.lineTo(273.52f, 365.18f);
        path.cubicTo(292.98f, 427.33f, 345.69f, 459.52f, 375.66f, 473.28f);
        path.cubicTo(388.13f, 479.0f, 402.81f, 477.11f, 413.43f, 468.41f);
        path.lineTo(459.86f, 430.34f);
        path.cubicTo(472.13f, 420.3f, 476.45f, 403.41f, 470.53f, 388.69f);
        path.lineTo(439.58f, 311.92f);
        path.cubicTo(436.28f, 303.73f, 430.08f, 297.05f, 422.19f, 293.15f);
        path.cubicTo(402.92f, 283.62f, 382.45f, 277.07f, 362.72f, 272.49f);
        path.lineTo(415.25f, 272.49f);
        path.cubicTo(428.64f, 272.49f, 441.42f, 266.92f, 450.54f, 257.12f);
        path.cubicTo(459.66f, 247.33f, 464.28f, 234.18f, 463.31f, 220.83f);
        path.cubicTo(461.14f, 190.57f, 467.98f, 160.35f, 482.95f, 133.97f);
        path.lineTo(488.12f, 124.91f);
        path.cubicTo(497.71f, 108.0f, 494.99f, 86.81f, 481.45f, 72.88f);
        // Scales every point once. The path.reset above must come first, because the static path
        // would otherwise still hold the last call's scaled points.
        path.transform(matrix);

        // clearXfermode is set on both paints only for cutout drawing. fillPaint loses it at its
        // next reset in configurePaints.
        if (isCutout) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        // Outline mode strokes only, with the inherited colour and width. Otherwise the shape is
        // filled and then stroked with the colour set above, whose alpha is 0.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // Each call repeats the stroke codes 2, 0 and 1 after a leading code, which is 3 here and
        // the helper's return value in the calls that follow.
        configurePaints(3, 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        canvas.restore();
        // Leaves both paints in the base set-up after drawing, before the outermost restore.
        configurePaints();
        canvas.restore();

    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        // The inherited flag is true only while this draw runs, and isCutout false keeps
        // clearXfermode from being installed in this call.
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }
}
