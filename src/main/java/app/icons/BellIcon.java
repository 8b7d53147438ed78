/*
 * Renders one fixed vector path, given in a 512-unit design space, onto a Canvas through a fill
 * paint, stroke paint, path and matrix held in static fields. draw takes a uniform scale from the
 * two extents it receives and translates the canvas by helper-computed offsets. It then rebuilds
 * the path, scales it through the matrix, and paints it either filled plus stroked or stroke-only.
 * configurePaints puts the paints into a base state and applies numbered style steps; draw calls
 * it at the start, after the path is drawn, and at the end. drawOutlined wraps draw with the
 * inherited strokeOnly flag set.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

import drawing.PaintSteps;

public final class BellIcon extends VectorIcon {
    /**
     * Factor from design units to canvas units, written by each draw call and read by
     * configurePaints step 2; before the first draw it is the default 0, so step 2 would set a
     * miter limit of 0.
     */
    public static float scale;
    /**
     * These static paints, path and matrix are shared by every instance, so each draw call
     * overwrites whatever the previous call left in them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each numbered style step in order.
    public static void configurePaints(Integer... steps) {
        // Only fillPaint is reset here. strokePaint keeps every setting that the helper call and
        // the style lines below do not overwrite, such as a stroke width or xfermode left by an
        // earlier draw.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Steps run in argument order, so a later step wins when two touch the same property.
        // Values outside 0 to 4 match no case and are skipped, and an empty call does only the
        // base setup above. A null element throws NullPointerException when the switch unboxes it.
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
                    // The miter limit follows the current scale: with scale 0.5 it becomes 2.0.
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha, red, green and blue are all zero, giving a fully transparent stroke
                    // color.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float x, float y, float width, float height, boolean filled) {
        // The x and y arguments act as the available extents here, each divided by the 512-unit
        // design size.
        float scaleX = x / 512.0f;
        float scaleY = y / 512.0f;

        // The smaller ratio keeps the whole design inside both extents. For x=256 and y=1024 the
        // ratios are 0.5 and 2.0, so scale is 0.5 and the design spans 256 units each way before
        // the canvas scale below.
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Puts the paints into the base state before this draw sets anything on them.
        configurePaints();

        canvas.save();
        // Each offset comes from a helper given the extent, the scaled design size, a divisor of
        // 2, and the matching width or height argument. The translation stays on the canvas until
        // its matching restore.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(x, scale * 512.0f, 2f, width),
                androidx.compose.animation.ScaleHelper.centerOffset(y, scale * 512.0f, 2f, height));
        // The matrix scales the path coordinates rather than the canvas, so a stroke width set
        // later is not multiplied by scale, although the canvas scale below still applies to it.
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // These four settings equal configurePaints steps 4, 3, 1 and 2 applied directly; they are
        // the stroke style used when the path is drawn below.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);

        // Everything drawn after this point, path and stroke width alike, is multiplied by 1.03 on
        // top of the matrix scale.
        canvas.scale(1.03f, 1.03f);

        canvas.save();

        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The shared path still holds the previous draw's contours, so it is cleared first. Each
        // moveTo below starts a new contour in design units.
        path.reset();
        path.moveTo(303.96f, 129.45f);
        path.cubicTo(318.19f, 110.7f, 334.86f, 93.62f, 351.19f, 78.84f);
        path.cubicTo(361.92f, 69.13f, 353.66f, 55.17f, 342.61f, 52.79f);
        path.cubicTo(341.04f, 52.32f, 339.36f, 51.99f, 337.43f, 52.03f);
        path.cubicTo(312.5f, 52.55f, 292.66f, 60.35f, 276.11f, 73.31f);
        path.cubicTo(279.75f, 56.24f, 284.81f, 39.5f, 291.97f, 23.31f);
        path.cubicTo(297.82f, 10.07f, 288.43f, -1.88f, 274.18f, 0.25f);
        path.cubicTo(260.57f, 2.29f, 247.05f, 1.21f, 233.49f, 4.18f);
        path.cubicTo(225.96f, 5.82f, 222.52f, 11.22f, 222.21f, 17.03f);
        path.cubicTo(221.9f, 18.52f, 221.74f, 20.12f, 221.93f, 21.94f);
        path.cubicTo(223.95f, 40.8f, 224.76f, 59.69f, 224.33f, 78.56f);
        path.cubicTo(207.24f, 64.31f, 184.69f, 56.37f, 161.55f, 54.66f);
        path.cubicTo(145.13f, 53.45f, 141.16f, 76.12f, 153.61f, 83.92f);
        path.cubicTo(174.25f, 96.87f, 191.71f, 113.31f, 201.21f, 133.82f);
        path.cubicTo(168.14f, 115.26f, 122.37f, 104.93f, 79.91f, 148.29f);
        path.cubicTo(1.54f, 228.34f, 70.12f, 416.14f, 248.09f, 496.2f);
        path.lineTo(250.95f, 497.25f);
        path.cubicTo(428.92f, 417.19f, 495.3f, 228.33f, 416.92f, 148.29f);
        path.cubicTo(377.94f, 108.47f, 336.14f, 113.92f, 303.96f, 129.45f);
        path.moveTo(110.63f, 287.8f);
        path.cubicTo(110.63f, 293.09f, 106.35f, 297.36f, 101.06f, 297.36f);
        path.cubicTo(95.78f, 297.36f, 91.5f, 293.09f, 91.5f, 287.8f);
        path.lineTo(91.5f, 249.55f);
        path.cubicTo(91.5f, 244.26f, 95.78f, 239.99f, 101.06f, 239.99f);
        path.cubicTo(106.35f, 239.99f, 110.63f, 244.26f, 110.63f, 249.55f);
        path.lineTo(110.63f, 287.8f);
        path.moveTo(177.56f, 364.3f);
        path.cubicTo(177.56f, 369.59f, 173.29f, 373.86f, 168.0f, 373.86f);
        path.cubicTo(162.71f, 373.86f, 158.44f, 369.59f, 158.44f, 364.3f);
        path.lineTo(158.44f, 326.05f);
        path.cubicTo(158.44f, 320.76f, 162.71f, 316.49f, 168.0f, 316.49f);
        path.cubicTo(173.29f, 316.49f, 177.56f, 320.76f, 177.56f, 326.05f);
        path.lineTo(177.56f, 364.3f);
        path.moveTo(177.56f, 201.74f);
        path.cubicTo(177.56f, 207.03f, 173.29f, 211.3f, 168.0f, 211.3f);
        path.cubicTo(162.71f, 211.3f, 158.44f, 207.03f, 158.44f, 201.74f);
        path.lineTo(158.44f, 163.49f);
        path.cubicTo(158.44f, 158.2f, 162.71f, 153.93f, 168.0f, 153.93f);
        path.cubicTo(173.29f, 153.93f, 177.56f, 158.2f, 177.56f, 163.49f);
        path.lineTo(177.56f, 201.74f);
        path.moveTo(254.06f, 459.93f);
        path.cubicTo(254.06f, 465.22f, 249.79f, 469.49f, 244.5f, 469.49f);
        path.cubicTo(239.21f, 469.49f, 234.94f, 465.22f, 234.94f, 459.93f);
        path.lineTo(234.94f, 421.68f);
        path.cubicTo(234.94f, 416.39f, 239.21f, 412.12f, 244.5f, 412.12f);
        path.cubicTo(249.79f, 412.12f, 254.06f, 416.39f, 254.06f, 421.68f);
        path.lineTo(254.06f, 459.93f);
        path.moveTo(254.06f, 287.8f);
        path.cubicTo(254.06f, 293.09f, 249.79f, 297.36f, 244.5f, 297.36f);
        path.cubicTo(239.21f, 297.36f, 234.94f, 293.09f, 234.94f, 287.8f);
        path.lineTo(234.94f, 249.55f);
        path.cubicTo(234.94f, 244.26f, 239.21f, 239.99f, 244.5f, 239.99f);
        path.cubicTo(249.79f, 239.99f, 254.06f, 244.26f, 254.06f, 249.55f);
        path.lineTo(254.06f, 287.8f);
        path.moveTo(340.13f, 364.3f);
        path.cubicTo(340.13f, 369.59f, 335.85f, 373.86f, 330.56f, 373.86f);
        path.cubicTo(325.27f, 373.86f, 321.0f, 369.59f, 321.0f, 364.3f);
        path.lineTo(321.0f, 326.05f);
        path.cubicTo(321.0f, 320.76f, 325.27f, 316.49f, 330.56f, 316.49f);
        path.cubicTo(335.85f, 316.49f, 340.12f, 320.76f, 340.12f, 326.05f);
        path.lineTo(340.12f, 364.3f);
        path.moveTo(340.13f, 201.74f);
        path.cubicTo(340.13f, 207.03f, 335.85f, 211.3f, 330.56f, 211.3f);
        path.cubicTo(325.27f, 211.3f, 321.0f, 207.03f, 321.0f, 201.74f);
        path.lineTo(321.0f, 163.49f);
        path.cubicTo(321.0f, 158.2f, 325.27f, 153.93f, 330.56f, 153.93f);
        path.cubicTo(335.85f, 153.93f, 340.12f, 158.2f, 340.12f, 163.49f);
        path.lineTo(340.12f, 201.74f);
        path.moveTo(407.06f, 287.8f);
        path.cubicTo(407.06f, 293.09f, 402.79f, 297.36f, 397.5f, 297.36f);
        path.cubicTo(392.21f, 297.36f, 387.94f, 293.09f, 387.94f, 287.8f);
        path.lineTo(387.94f, 249.55f);
        path.cubicTo(387.94f, 244.26f, 392.21f, 239.99f, 397.5f, 239.99f);
        path.cubicTo(402.79f, 239.99f, 407.06f, 244.26f, 407.06f, 249.55f);
        path.lineTo(407.06f, 287.8f);
        // Transforming rewrites the path's points in place from design units to scaled units, so
        // the next draw must rebuild it rather than reuse it.
        path.transform(matrix);
        // When the flag is set, both paints take the inherited clearXfermode. fillPaint loses it
        // at its next reset inside configurePaints, but strokePaint is not reset by any shown
        // line.
        if (filled) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In stroke-only mode the stroke takes the inherited color and width. Otherwise the path
        // is filled and then stroked with the alpha-zero stroke color set above.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // This restore pairs with the save made just before the fill color and path were set up.
        canvas.restore();
        configurePaints(4, 3, 1, 2);

        // Java evaluates the helper call before configurePaints runs. Whatever the helper does to
        // the canvas stays in effect, but any change it makes to fillPaint is wiped by the reset
        // at the start of configurePaints. Its return value is applied as the first step.
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

        // The trailing step 0 sets fillPaint back to opaque black after the reset.
        configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

        // Each of these sixteen calls passes the canvas to the helper and then reapplies the same
        // steps, so the paint settings are identical after every call.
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
        // Returns the paints to the base state, without style steps, for whatever draws next.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float x, float y, float width, float height) {
        // strokeOnly is an inherited instance flag that draw reads. It is cleared right after the
        // call, but no finally block clears it if draw throws. Passing false keeps clearXfermode
        // off.
        strokeOnly = true;
        draw(canvas, x, y, width, height, false);
        strokeOnly = false;
    }
}
