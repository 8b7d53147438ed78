/*
 * Renders a fixed vector outline, authored in a 512-unit square, onto an Android Canvas scaled to
 * fit the requested width and height. draw derives one uniform scale from the smaller axis and
 * keeps it in a static field that configurePaints reads for the miter limit. It clears and
 * rebuilds the shared static Path, then maps it to pixels through the Matrix. It paints it with
 * the static fill and stroke paints, or with stroke only when drawOutlined raises the inherited
 * strokeOnly flag around the call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

/**
 * All five fields are static and shared by every instance; each draw call reassigns scale and
 * rebuilds the path and paints.
 */
public final class CloudIcon4 extends VectorIcon {
    /**
     * Written first thing in draw; configurePaints option 2 depends on it being current.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each numbered style option in order.
    public static void configurePaints(Integer... integers) {
        // Only fillPaint is reset directly; the helper receives both paints, and the options
        // applied afterwards win over whatever it sets.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Options are unboxed Integers, so a null element throws NullPointerException, and unknown
        // numbers fall through the switch untouched. Since each case sets a distinct property,
        // option order only matters for repeats.
        for (int n: integers) {
            switch (n) {
                case 0:
                    // Fully opaque black, because a six-digit colour string has no alpha digits.
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Scale 0.5 gives a limit of 2, scale 1 gives 4.
                    strokePaint.setStrokeMiter(4*scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0, so the stroke pass is invisible in normal mode.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float wCanvas, float hCanvas, float xOffset, float yOffset, boolean reverse) {
        // Fits the 512-unit box into the canvas: for 300 x 600, scaleX is about 0.586 and scaleY
        // about 1.172, so scale is about 0.586 and the icon is about 300 px square.
        float scaleX = wCanvas/512.0f;
        float scaleY = hCanvas/512.0f;
        scale =  scaleX<scaleY? scaleX : scaleY;
        // Has to follow the scale assignment, since option 2 would otherwise use the scale from an
        // earlier draw.
        configurePaints();
        canvas.save();
        // Side of the design box in pixels, which the helper combines with the canvas size, 2.0
        // and the caller's offset to get each translation.
        float scaledSize = scale*512.0f;
        float offsetX = androidx.compose.animation.ScaleHelper.centerOffset(wCanvas, scaledSize, 2.0f, xOffset);
        float offsetY = androidx.compose.animation.ScaleHelper.centerOffset(hCanvas, scaledSize, 2.0f, yOffset);
        canvas.translate(offsetX, offsetY);
        matrix.reset();
        // The scale reaches the shape through the matrix, not through the canvas.
        matrix.setScale(scale, scale);
        canvas.save();
        // Same settings as configurePaints options 4, 3, 1 and 2.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4*scale);
        // This shrink pulls the outline back toward the box: x 553.82 becomes about 481.8 and y
        // 590.07 about 513.4.
        canvas.scale(0.87f, 0.87f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The path is static, so it must be cleared or the previous call's contours would be drawn
        // again.
        path.reset();
        // The outer contour runs around a series of rounded lobes, drops to a flat segment at y
        // 590.07 from x 231.47 to 335.59, a 104.12-unit span, and climbs back to its start at
        // (537.8, 174.69).
        path.moveTo(537.8f, 174.69f);
        path.cubicTo(537.8f, 129.92f, 503.83f, 93.09f, 460.25f, 88.57f);
        path.cubicTo(448.02f, 55.59f, 416.37f, 32.03f, 379.12f, 32.03f);
        path.cubicTo(362.82f, 32.03f, 347.62f, 36.62f, 334.61f, 44.46f);
        path.cubicTo(319.81f, 17.95f, 291.51f, 0.0f, 258.99f, 0.0f);
        path.cubicTo(215.87f, 0.0f, 180.21f, 31.56f, 173.6f, 72.81f);
        path.cubicTo(170.08f, 72.38f, 166.52f, 72.08f, 162.89f, 72.08f);
        path.cubicTo(115.07f, 72.08f, 76.29f, 110.85f, 76.29f, 158.68f);
        path.cubicTo(76.29f, 161.02f, 76.46f, 163.32f, 76.64f, 165.61f);
        path.cubicTo(52.39f, 180.96f, 36.25f, 207.95f, 36.25f, 238.77f);
        path.cubicTo(36.25f, 266.01f, 48.86f, 290.28f, 68.52f, 306.15f);
        path.cubicTo(68.44f, 307.71f, 68.29f, 309.26f, 68.29f, 310.84f);
        path.cubicTo(68.29f, 358.66f, 107.05f, 397.44f, 154.88f, 397.44f);
        path.cubicTo(169.22f, 397.44f, 182.7f, 393.9f, 194.61f, 387.74f);
        path.cubicTo(211.1f, 399.59f, 234.72f, 414.41f, 246.16f, 411.46f);
        path.cubicTo(246.16f, 411.46f, 250.41f, 477.36f, 249.49f, 494.1f);
        path.cubicTo(247.74f, 525.94f, 238.19f, 561.39f, 231.47f, 590.07f);
        path.lineTo(335.59f, 590.07f);
        path.cubicTo(335.59f, 590.07f, 320.24f, 526.12f, 319.57f, 504.77f);
        path.cubicTo(318.9f, 483.41f, 326.24f, 444.09f, 326.24f, 444.09f);
        path.lineTo(362.36f, 406.73f);
        path.cubicTo(376.26f, 416.24f, 393.06f, 421.64f, 411.17f, 421.64f);
        path.cubicTo(455.94f, 421.64f, 492.77f, 387.58f, 497.29f, 344.0f);
        path.cubicTo(530.27f, 331.77f, 553.82f, 300.03f, 553.82f, 262.79f);
        path.cubicTo(553.82f, 240.79f, 545.56f, 220.79f, 532.06f, 205.51f);
        path.cubicTo(535.71f, 195.93f, 537.8f, 185.56f, 537.8f, 174.69f);
        // Three further contours, each beginning with moveTo and ending at its own start point,
        // are added inside the outer one.
        path.moveTo(214.61f, 373.44f);
        path.cubicTo(221.55f, 366.82f, 227.38f, 359.07f, 231.82f, 350.48f);
        path.lineTo(248.82f, 386.1f);
        path.cubicTo(248.82f, 386.1f, 239.57f, 390.18f, 214.61f, 373.44f);
        path.moveTo(278.18f, 395.44f);
        path.cubicTo(269.38f, 397.03f, 254.4f, 369.94f, 243.77f, 347.92f);
        path.cubicTo(255.56f, 353.94f, 268.87f, 357.4f, 283.02f, 357.4f);
        path.cubicTo(286.66f, 357.4f, 290.22f, 357.1f, 293.74f, 356.66f);
        path.cubicTo(291.01f, 374.29f, 286.19f, 393.98f, 278.18f, 395.44f);
        path.moveTo(315.56f, 412.77f);
        path.cubicTo(295.21f, 418.43f, 307.4f, 376.27f, 313.23f, 351.87f);
        path.cubicTo(317.45f, 350.3f, 321.53f, 348.46f, 325.41f, 346.27f);
        path.cubicTo(327.75f, 364.05f, 335.48f, 380.1f, 346.93f, 392.79f);
        path.cubicTo(337.01f, 401.6f, 325.59f, 409.99f, 315.56f, 412.77f);
        // Maps design units to pixels in place; before this, every coordinate is in the unscaled
        // design space.
        path.transform(matrix);
        // When reverse is set, both paints take the inherited clearXfermode before drawing.
        if (reverse) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode uses the inherited stroke colour and width in place of the transparent
        // stroke; otherwise fill is painted, then the stroke over it.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // These calls re-run configurePaints. From the next line on, the leading option of each
        // call comes from a helper that is handed the canvas and, in two of the calls, the fill
        // paint.
        configurePaints(4, 3, 1, 2);
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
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
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // Puts the paints back to their base state before the final restore.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float wCanvas, float hCanvas, float xOffset, float yOffset) {
        // Outline drawing never uses reverse; strokeOnly is set only for the duration of this draw
        // call.
        strokeOnly = true;
        draw(canvas, wCanvas, hCanvas,  xOffset, yOffset, false);
        strokeOnly = false;
    }
}
