/*
 * Draws one fixed vector outline, authored in a 512-unit space, into a w-by-h box on an Android
 * Canvas. draw computes one scale for both axes, resets the shared paints through
 * applyPaintOptions, shifts the canvas, builds the outline into the static path and maps it
 * through the static matrix before painting. The paints, path, matrix and scale are static, so
 * every instance shares them and each draw overwrites them. scale must be assigned before
 * applyPaintOptions reads it for the stroke miter. drawOutlined runs the same drawing with
 * strokeOnly raised, so only an outline is stroked, using the instance's colour and width.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.compose.animation.core.ValidationHelper;
import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

public final class AppleIcon extends VectorIcon {
    /**
     * Written by draw as the smaller of w/512 and h/512 and read by option code 2 in
     * applyPaintOptions. A call with code 2 made before any draw therefore sees 0 and sets a miter
     * of 0.
     */
    public static float scale;

    /**
     * Shared by every AppleIcon instance, like the path, matrix and scale below, so each draw
     * overwrites whatever a previous draw left in them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets the fill paint, passes both paints to the helper, fixes their styles, then applies
     * each option code in argument order. Codes outside 0 to 4 match no case and are ignored. A
     * null element throws NullPointerException when the switch unboxes it. With no arguments only
     * the reset and the styles take effect.
     */
    public static void applyPaintOptions(Integer... options) {
        Paint fillPt = AppleIcon.fillPaint;
        fillPt.reset();
        Paint strokePt = AppleIcon.strokePaint;
        IconPaintHelper.setUpPaints(strokePt, fillPt, true, true);
        fillPt.setStyle(Paint.Style.FILL);
        strokePt.setStyle(Paint.Style.STROKE);

        // 0: fill color, 1: stroke join, 2: stroke miter, 3: stroke cap, 4: transparent stroke color
        for (var direction : options) {
            switch (direction) {
                case 0 -> {
                    fillPt.setColor(Color.parseColor("#000000"));
                }
                case 1 -> {
                    strokePt.setStrokeJoin(Paint.Join.MITER);
                }
                case 2 -> {
                    // The miter limit follows the current scale, e.g. scale 0.5 gives 2.
                    strokePt.setStrokeMiter(4 * AppleIcon.scale);
                }
                case 3 -> {
                    strokePt.setStrokeCap(Paint.Cap.BUTT);
                }
                case 4 -> {
                    // A fully transparent stroke leaves the fill as the only visible result when
                    // both paints are drawn.
                    strokePt.setColor(Color.argb(0, 0, 0, 0));
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float x, float y, boolean blendColor) {
        // Example: w=256, h=1024 gives 0.5 and 2.0, so scale is 0.5 and the 512-unit design
        // becomes 256 pixels on each side, keeping its aspect ratio.
        final var scaleX = w / 512;
        final var scaleY = h / 512;
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Resets the paints after scale is set and before any drawing, so earlier settings don't
        // carry into this draw.
        applyPaintOptions();

        // The outermost save, undone by the last restore in this method.
        canvas.save();
        // Side length of the fitted square in pixels, 256 in the example above.
        final var scaledSize = scale * 512;
        // Shifts the canvas by offsets computed from each box dimension, the fitted size, the
        // factor 2.0 and the origin coordinate. All later drawing is relative to this shift.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, scaledSize, 2.0f, x),
                androidx.compose.animation.ScaleHelper.centerOffset(h, scaledSize, 2.0f, y));
        var mtx = AppleIcon.matrix;
        // The matrix is static and keeps the previous draw's values, so it is cleared before the
        // helper configures it from scale.
        mtx.reset();
        IconTransformHelper.applyScale(scale, 5.69f, mtx, canvas);

        // Begin drawing curves
        {
            var fillPt = AppleIcon.fillPaint;
            var strokePt = AppleIcon.strokePaint;
            // The stroke is made transparent, butt-capped and mitered before the shape. In fill
            // mode the stroke pass then adds nothing visible, unless strokeOnly replaces its
            // colour below.
            strokePt.setColor(Color.argb(0, 0, 0, 0));
            strokePt.setStrokeCap(Paint.Cap.BUTT);
            strokePt.setStrokeJoin(Paint.Join.MITER);
            strokePt.setStrokeMiter(4 * scale);

            var path = AppleIcon.path;
            canvas.save();
            {
                canvas.save();

                fillPt.setColor(Color.parseColor("#000000"));
                // The shared path still holds the previous draw's transformed points, so it is
                // emptied before the outline is rebuilt.
                path.reset();
                path.moveTo(49.65f, 6.82f);
                path.cubicTo(52.88f, 3.02f, 58.34f, 0.19f, 62.85f, 0.0f);
                path.cubicTo(63.42f, 5.28f, 61.31f, 10.56f, 58.18f, 14.37f);
                path.cubicTo(55.05f, 18.18f, 49.92f, 21.14f, 44.89f, 20.74f);
                path.cubicTo(44.2f, 15.58f, 46.74f, 10.19f, 49.65f, 6.82f);
                // A second subpath. Both subpaths are filled together by the same drawPath call.
                path.moveTo(75.29f, 78.83f);
                path.cubicTo(71.55f, 84.31f, 67.68f, 89.77f, 61.57f, 89.88f);
                path.cubicTo(55.56f, 89.99f, 53.63f, 86.31f, 46.77f, 86.31f);
                path.cubicTo(39.91f, 86.31f, 37.76f, 89.77f, 32.08f, 90.0f);
                path.cubicTo(26.19f, 90.22f, 21.7f, 84.07f, 17.93f, 78.61f);
                path.cubicTo(10.23f, 67.44f, 4.35f, 47.03f, 12.25f, 33.26f);
                path.cubicTo(16.17f, 26.42f, 23.19f, 22.09f, 30.79f, 21.98f);
                path.cubicTo(36.58f, 21.87f, 42.05f, 25.89f, 45.59f, 25.89f);
                path.cubicTo(49.13f, 25.89f, 55.78f, 21.06f, 62.76f, 21.77f);
                path.cubicTo(65.68f, 21.89f, 73.88f, 22.95f, 79.15f, 30.68f);
                path.cubicTo(78.73f, 30.96f, 69.36f, 36.43f, 69.47f, 47.82f);
                path.cubicTo(69.58f, 61.44f, 81.36f, 65.96f, 81.5f, 66.02f);
                path.cubicTo(81.39f, 66.34f, 79.62f, 72.48f, 75.29f, 78.83f);
                // Maps the design coordinates into pixels in place. It must come after the last
                // segment and before drawing, or the outline is painted at design size.
                path.transform(mtx);
                // With blendColor both paints take the instance's clearXfermode, so the shape is
                // composited with that mode instead of plain painting.
                if (blendColor) {
                    fillPt.setXfermode(AppleIcon.this.clearXfermode);
                    strokePt.setXfermode(AppleIcon.this.clearXfermode);
                }
                // strokeOnly is raised only around drawOutlined's call. The stroke then takes the
                // instance colour and width instead of staying transparent.
                if (strokeOnly) {
                    strokePt.setColor(AppleIcon.this.strokeColor);
                    strokePt.setStrokeWidth(AppleIcon.this.strokeWidth);
                    canvas.drawPath(path, strokePt);
                } else {
                    canvas.drawPath(path, fillPt);
                    canvas.drawPath(path, strokePt);
                }
            }
            canvas.restore();
        }
        // Each call resets the fill paint and reapplies the listed codes. Where the first argument
        // is a helper's return value, that helper is called with the canvas before the codes are
        // applied.
        applyPaintOptions(4, 3, 1, 2);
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
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        // Restores the canvas, resets the paints, then restores the outermost save, so the
        // caller's canvas transform comes back.
        canvas.restore();
        applyPaintOptions();
        canvas.restore();
    }

    /**
     * Sets strokeOnly, draws without blending, then clears it. The flag is cleared only if draw
     * returns normally.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float x, float y) {
        strokeOnly = true;
        draw(canvas, w, h, x, y, false);
        strokeOnly = false;
    }
}
