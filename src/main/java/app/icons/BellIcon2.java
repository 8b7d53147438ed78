/*
 * Draws a fixed vector outline, authored in a 512-unit square, onto an Android Canvas at a size
 * that fits the given width and height. draw computes a uniform scale and stores it in a static
 * field, then moves the canvas by helper-computed offsets. It builds the shape in the shared
 * static Path, maps it through the scale Matrix, and paints it with fill then stroke, or with
 * stroke only when the inherited strokeOnly flag is set. configurePaints rebuilds the shared
 * paints from numbered options and reads the static scale, so scale must be assigned before it
 * runs; drawOutlined wraps draw with strokeOnly turned on.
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
 * Every field is static, so all instances share one paint pair, path, matrix and scale, and each
 * draw call overwrites them.
 */
public final class BellIcon2 extends VectorIcon {
    /**
     * Pixels per design unit from the most recent draw; option 2 of configurePaints multiplies the
     * miter limit by it.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each numbered style option in order.
    public static void configurePaints(Integer... integers) {
        // Only fillPaint is reset directly; strokePaint goes to the helper together with
        // fillPaint, and any option below overrides what the helper leaves.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Each Integer is unboxed, so a null element throws NullPointerException, and numbers
        // other than 0 to 4 match no case and are ignored. Each case sets a different property, so
        // the order only matters when an option repeats, and an empty call leaves just the reset
        // and the two base styles.
        for (int n: integers) {
            switch (n) {
                case 0:
                    // Opaque black, since a six-digit colour string carries no alpha and
                    // parseColor treats it as fully opaque.
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The limit follows the icon size: scale 0.5 gives 2, scale 2 gives 8.
                    strokePaint.setStrokeMiter(4*scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 makes the stroke fully transparent, so the stroke pass leaves no
                    // visible mark unless strokeOnly later replaces the colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float wCanvas, float hCanvas, float xOffset, float yOffset, boolean reverse) {
        // The smaller axis ratio keeps the 512-unit box inside the canvas without stretching: a
        // 1024 x 512 canvas gives scaleX 2 and scaleY 1, so scale is 1 and the icon is 512 px
        // square.
        float scaleX = wCanvas/512.0f;
        float scaleY = hCanvas/512.0f;
        scale =  scaleX<scaleY? scaleX : scaleY;
        // Runs after scale is assigned because option 2 reads it; with no options it only restores
        // the base paint state.
        configurePaints();
        canvas.save();
        // Pixel size of the design box at this scale, passed with the canvas size, 2.0 and the
        // caller's offset to the helper that returns each axis translation.
        float scaledSize = scale*512.0f;
        float offsetX = androidx.compose.animation.ScaleHelper.centerOffset(wCanvas, scaledSize, 2.0f, xOffset);
        float offsetY = androidx.compose.animation.ScaleHelper.centerOffset(hCanvas, scaledSize, 2.0f, yOffset);
        canvas.translate(offsetX, offsetY);
        // The matrix carries the scale into the path coordinates, so the path itself is resized
        // rather than the canvas.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The same four settings as configurePaints options 4, 3, 1 and 2, applied directly.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4*scale);
        // This extra canvas scale enlarges the already-scaled path: the lowest point, y 447.53,
        // lands at about 510.2 units, and the rightmost x, 368.89, at about 420.5.
        canvas.scale(1.14f, 1.14f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The main contour starts and ends at (267.86, 164.11); two later moveTo calls add
        // separate inner contours.
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 267.86f, 164.11f, 267.86f, 140.07f);
        path.lineTo(261.39f, 140.07f);
        path.cubicTo(261.44f, 139.25f, 261.48f, 138.43f, 261.48f, 137.59f);
        path.cubicTo(261.48f, 118.75f, 247.59f, 103.09f, 229.51f, 100.32f);
        path.lineTo(229.51f, 90.38f);
        path.lineTo(234.64f, 90.38f);
        path.cubicTo(238.72f, 94.47f, 243.41f, 98.3f, 248.59f, 101.68f);
        path.cubicTo(259.59f, 108.88f, 282.14f, 114.78f, 291.92f, 99.46f);
        path.cubicTo(290.59f, 96.91f, 288.09f, 92.97f, 285.86f, 90.42f);
        path.cubicTo(284.84f, 93.6f, 266.82f, 107.57f, 236.56f, 75.4f);
        path.cubicTo(236.56f, 75.4f, 282.9f, 65.26f, 293.86f, 95.38f);
        path.cubicTo(294.93f, 90.95f, 296.69f, 86.04f, 298.42f, 81.22f);
        path.cubicTo(301.03f, 73.94f, 303.73f, 66.4f, 304.37f, 59.61f);
        path.cubicTo(305.48f, 47.86f, 299.86f, 42.07f, 294.95f, 39.27f);
        path.cubicTo(291.42f, 37.27f, 287.29f, 36.25f, 282.66f, 36.25f);
        path.cubicTo(272.4f, 36.25f, 259.33f, 41.29f, 243.81f, 51.23f);
        path.cubicTo(238.04f, 54.93f, 233.04f, 58.6f, 229.51f, 61.32f);
        // The stem reaches the y-0 edge between x 218.02 and 229.51, an 11.49-unit width, and the
        // curves after it mirror those before it about x 223.77.
        path.lineTo(229.51f, 0.0f);
        path.lineTo(218.02f, 0.0f);
        path.lineTo(218.02f, 61.32f);
        path.cubicTo(214.49f, 58.6f, 209.49f, 54.93f, 203.72f, 51.23f);
        path.cubicTo(188.2f, 41.3f, 175.13f, 36.26f, 164.87f, 36.26f);
        path.cubicTo(160.24f, 36.26f, 156.11f, 37.27f, 152.58f, 39.28f);
        path.cubicTo(147.67f, 42.07f, 142.05f, 47.87f, 143.16f, 59.61f);
        path.cubicTo(143.8f, 66.4f, 146.5f, 73.94f, 149.11f, 81.23f);
        path.cubicTo(150.84f, 86.04f, 152.6f, 90.95f, 153.67f, 95.38f);
        path.cubicTo(164.63f, 65.26f, 210.97f, 75.4f, 210.97f, 75.4f);
        path.cubicTo(180.71f, 107.57f, 162.68f, 93.6f, 161.67f, 90.42f);
        path.cubicTo(159.43f, 92.97f, 156.94f, 96.91f, 155.61f, 99.46f);
        path.cubicTo(165.39f, 114.78f, 187.94f, 108.88f, 198.94f, 101.68f);
        path.cubicTo(204.11f, 98.3f, 208.81f, 94.47f, 212.89f, 90.38f);
        path.lineTo(218.02f, 90.38f);
        path.lineTo(218.02f, 100.32f);
        path.cubicTo(199.94f, 103.09f, 186.05f, 118.75f, 186.05f, 137.59f);
        path.cubicTo(186.05f, 138.43f, 186.09f, 139.25f, 186.14f, 140.07f);
        path.lineTo(179.67f, 140.07f);
        path.lineTo(179.67f, 164.11f);
        // The body spans x 78.64 to 368.89, whose midpoint is 223.77, and its two lower curves
        // meet at the bottom point (223.77, 447.53).
        path.cubicTo(121.08f, 182.78f, 78.64f, 237.63f, 78.64f, 302.41f);
        path.cubicTo(78.64f, 382.56f, 143.62f, 447.53f, 223.77f, 447.53f);
        path.cubicTo(303.92f, 447.53f, 368.89f, 382.56f, 368.89f, 302.41f);
        path.cubicTo(368.89f, 237.63f, 326.45f, 182.78f, 267.86f, 164.11f);
        // Second contour: a curved band along the left of the body, roughly between x 115 and 175,
        // ending back at its start point.
        path.moveTo(130.92f, 314.31f);
        path.lineTo(115.95f, 315.24f);
        path.cubicTo(115.89f, 314.42f, 114.77f, 295.13f, 120.41f, 273.0f);
        path.cubicTo(128.12f, 242.76f, 144.82f, 221.82f, 168.69f, 212.45f);
        path.lineTo(174.17f, 226.42f);
        path.cubicTo(127.28f, 244.81f, 130.88f, 313.61f, 130.92f, 314.31f);
        // Third contour: a rounded cap closed along y 140.07, with its arc topping out at y 122.4
        // near x 223.76.
        path.moveTo(238.74f, 140.07f);
        path.lineTo(208.78f, 140.07f);
        path.cubicTo(208.65f, 139.26f, 208.56f, 138.44f, 208.56f, 137.59f);
        path.cubicTo(208.56f, 129.22f, 215.38f, 122.4f, 223.76f, 122.4f);
        path.cubicTo(232.14f, 122.4f, 238.96f, 129.22f, 238.96f, 137.59f);
        path.cubicTo(238.96f, 138.44f, 238.88f, 139.26f, 238.74f, 140.07f);
        // The path stays in design units until here; transforming in place leaves the shared path
        // holding pixel coordinates.
        path.transform(matrix);
        // reverse switches both paints to the inherited clearXfermode before anything is drawn.
        if (reverse) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode swaps in the inherited strokeColor and strokeWidth; otherwise the fill is
        // drawn first and the transparent stroke after it.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pops the most recent save.
        canvas.restore();
        // Each call below re-runs configurePaints. From the next line on, the first option of each
        // call is whatever a helper returns; that helper also receives the canvas and, in three of
        // the calls, the fill paint.
        configurePaints(4, 3, 1, 2);
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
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
        canvas.restore();
        // Returns the paints to their base state before the last restore.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float wCanvas, float hCanvas, float xOffset, float yOffset) {
        // The outline pass never uses reverse, and the flag is cleared again once draw returns, so
        // later plain draw calls fill normally.
        strokeOnly = true;
        draw(canvas, wCanvas, hCanvas,  xOffset, yOffset, false);
        strokeOnly = false;
    }
}
