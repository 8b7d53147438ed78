/*
 * Draws a badge built from two vector shapes on an Android Canvas, sized to a w-by-h box from a
 * 512-unit design space. draw computes one scale for both axes, resets the shared paints, then
 * shifts the canvas and scales it a second time. Next it builds the outer outline, a 297-unit
 * rounded square with a second inner subpath, into the static path, transforms it through the
 * static matrix and paints it. It then empties the path and repeats this for the inner shape.
 * Paints, path, matrix and $scale are static and shared by all instances, and $scale must be set
 * before applyPaintOptions reads it for the miter. drawOutlined reuses draw with strokeOnly
 * raised.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;
import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

public final class HeartBadgeIcon extends VectorIcon {
    /**
     * Set by draw to min(w/512, h/512). It drives the matrix scale and the miter of option code 2.
     */
    public static float $scale;

    // Paint
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets the fill paint, hands both paints to the helper, fixes their styles, then applies
     * each option code in argument order. Unknown codes are skipped. A null element throws
     * NullPointerException on unboxing. Because Paint.reset clears colour and transfer mode,
     * anything set on the fill paint before a call is lost.
     */
    public static void applyPaintOptions(Integer... options) {
        Paint fillPt = HeartBadgeIcon.fillPaint;
        fillPt.reset();
        Paint strokePt = HeartBadgeIcon.strokePaint;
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
                    strokePt.setStrokeMiter(4 * HeartBadgeIcon.$scale);
                }
                case 3 -> {
                    strokePt.setStrokeCap(Paint.Cap.BUTT);
                }
                case 4 -> {
                    strokePt.setColor(Color.argb(0, 0, 0, 0));
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float x, float y, boolean blendColor) {
        // Example: w=h=256 gives 0.5 on both axes, so $scale is 0.5.
        final var scaleX = w / 512;
        final var scaleY = h / 512;
        HeartBadgeIcon.$scale = scaleX < scaleY ? scaleX : scaleY;
        // Runs after $scale is assigned, since option code 2 depends on it.
        applyPaintOptions();

        canvas.save();
        final var scaledSize = HeartBadgeIcon.$scale * 512;
        // Shifts the canvas by offsets computed from each dimension, the fitted size 512*$scale,
        // the factor 2.0 and the origin coordinate.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, scaledSize, 2.0f, x),
                androidx.compose.animation.ScaleHelper.centerOffset(h, scaledSize, 2.0f, y));
        final var mtx = HeartBadgeIcon.matrix;
        mtx.reset();
        // Path points are multiplied by $scale when the path is transformed.
        mtx.setScale(HeartBadgeIcon.$scale, HeartBadgeIcon.$scale);

        // Begin drawing curves
        canvas.save();
        {
            final var strokePt = HeartBadgeIcon.strokePaint;
            // The stroke is made transparent so that, outside strokeOnly mode, the stroke pass
            // leaves the fill as the visible result.
            strokePt.setColor(Color.argb(0, 0, 0, 0));
            strokePt.setStrokeCap(Paint.Cap.BUTT);
            strokePt.setStrokeJoin(Paint.Join.MITER);
            strokePt.setStrokeMiter(4 * HeartBadgeIcon.$scale);

            // This canvas scale multiplies with the matrix scale. With $scale 0.5 each design unit
            // becomes 0.5*1.72 = 0.86 pixels, so the 297-unit square spans about 255.42 pixels,
            // measured from the shifted origin.
            canvas.scale(1.72f, 1.72f);
            canvas.save();
            {
                canvas.save();
                {
                    canvas.save();

                    final var fillPt = HeartBadgeIcon.fillPaint;
                    fillPt.setColor(Color.parseColor("#000000"));
                    var r = HeartBadgeIcon.path;
                    // The outer outline is a 297-by-297 square whose corners are rounded by curves
                    // with a 33.47-unit reach.
                    IconPathHelper.startWithLine(r, 263.54f, 0.00f, 33.47f, 0.00f);
                    r.cubicTo(15.01f, 0.00f, 0.00f, 15.01f, 0.00f, 33.47f);
                    r.lineTo(0.00f, 263.53f);
                    r.cubicTo(0.00f, 281.99f, 15.01f, 297.00f, 33.47f, 297.00f);
                    r.lineTo(263.53f, 297.00f);
                    r.cubicTo(281.99f, 297.00f, 297.00f, 281.99f, 297.00f, 263.54f);
                    r.lineTo(297.00f, 33.47f);
                    r.cubicTo(297.00f, 15.01f, 281.99f, 0.00f, 263.54f, 0.00f);
                    // A second subpath inside the square, symmetric about x=148.5. It is drawn in
                    // the same call as the square.
                    r.moveTo(258.38f, 173.36f);
                    r.cubicTo(248.82f, 188.37f, 235.58f, 203.16f, 219.03f, 217.33f);
                    r.cubicTo(191.09f, 241.26f, 162.85f, 255.66f, 159.73f, 257.22f);
                    r.cubicTo(156.26f, 258.96f, 152.38f, 259.87f, 148.50f, 259.87f);
                    r.cubicTo(144.62f, 259.87f, 140.74f, 258.96f, 137.28f, 257.23f);
                    r.cubicTo(134.15f, 255.66f, 105.91f, 241.26f, 77.97f, 217.33f);
                    r.cubicTo(61.42f, 203.16f, 48.18f, 188.37f, 38.62f, 173.36f);
                    r.cubicTo(26.18f, 153.85f, 19.87f, 133.88f, 19.87f, 113.99f);
                    r.cubicTo(19.87f, 71.61f, 54.35f, 37.13f, 96.73f, 37.13f);
                    r.cubicTo(116.13f, 37.13f, 134.49f, 44.41f, 148.50f, 57.20f);
                    r.cubicTo(162.50f, 44.41f, 180.87f, 37.13f, 200.26f, 37.13f);
                    r.cubicTo(242.65f, 37.13f, 277.13f, 71.61f, 277.13f, 113.99f);
                    r.cubicTo(277.13f, 133.88f, 270.82f, 153.85f, 258.38f, 173.36f);

                    // dr and r name the same static path, so this transforms the outline just
                    // built. Transforming it again would scale it twice.
                    final var dr = HeartBadgeIcon.path;
                    dr.transform(HeartBadgeIcon.matrix);
                    // With blendColor both paints use the instance's clearXfermode for this shape.
                    if (blendColor) {
                        fillPt.setXfermode(HeartBadgeIcon.this.clearXfermode);
                        strokePt.setXfermode(HeartBadgeIcon.this.clearXfermode);
                    }
                    // In outline mode only the stroke is drawn, in the instance's colour and
                    // width. Otherwise the fill is drawn, then the transparent stroke.
                    if (strokeOnly) {
                        strokePt.setColor(HeartBadgeIcon.this.strokeColor);
                        strokePt.setStrokeWidth(HeartBadgeIcon.this.strokeWidth);
                        canvas.drawPath(dr, strokePt);
                    } else {
                        canvas.drawPath(dr, fillPt);
                        canvas.drawPath(dr, strokePt);
                    }
                }
                canvas.restore();
                // These calls reset the fill paint, which also drops any transfer mode set above.
                // That is why the next block sets the colour again and reapplies clearXfermode.
                applyPaintOptions(4, 3, 1, 2);
                applyPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
                {
                    final var fillPt = HeartBadgeIcon.fillPaint;
                    // Restores the fill colour lost in the reset just before.
                    fillPt.setColor(Color.parseColor("#000000"));
                    canvas.save();
                    canvas.save();

                    var r1 = HeartBadgeIcon.path;
                    // The shared path still holds the transformed outer shape, so it must be
                    // emptied before the inner shape is built, or both would be drawn again.
                    r1.reset();
                    // The inner shape is also symmetric about x=148.5. It meets at (148.50, 79.50)
                    // at the top and reaches down to about y=245.24.
                    r1.moveTo(200.27f, 51.77f);
                    r1.cubicTo(178.70f, 51.77f, 159.67f, 62.79f, 148.50f, 79.50f);
                    r1.cubicTo(137.33f, 62.79f, 118.30f, 51.77f, 96.73f, 51.77f);
                    r1.cubicTo(62.42f, 51.77f, 34.51f, 79.68f, 34.51f, 113.99f);
                    r1.cubicTo(34.51f, 188.62f, 139.36f, 241.90f, 143.82f, 244.13f);
                    r1.cubicTo(145.30f, 244.87f, 146.90f, 245.24f, 148.50f, 245.24f);
                    r1.cubicTo(150.10f, 245.24f, 151.71f, 244.87f, 153.18f, 244.13f);
                    r1.cubicTo(157.64f, 241.90f, 262.49f, 188.62f, 262.49f, 113.99f);
                    r1.cubicTo(262.49f, 79.68f, 234.58f, 51.77f, 200.27f, 51.77f);

                    final var dr1 = HeartBadgeIcon.path;
                    // Same object as r1. A single transform maps the inner shape into pixels.
                    dr1.transform(HeartBadgeIcon.matrix);
                    // Reapplied because the reset earlier cleared the fill paint's transfer mode.
                    // strokePt is the paint configured before the first shape.
                    if (blendColor) {
                        fillPt.setXfermode(HeartBadgeIcon.this.clearXfermode);
                        strokePt.setXfermode(HeartBadgeIcon.this.clearXfermode);
                    }
                    // Same choice as for the outer shape: stroke only when drawOutlined set
                    // strokeOnly, otherwise fill and then the transparent stroke.
                    if (strokeOnly) {
                        strokePt.setColor(HeartBadgeIcon.this.strokeColor);
                        strokePt.setStrokeWidth(HeartBadgeIcon.this.strokeWidth);
                        canvas.drawPath(dr1, strokePt);
                    } else {
                        canvas.drawPath(dr1, fillPt);
                        canvas.drawPath(dr1, strokePt);
                    }
                }
                canvas.restore();
                // Resets the paints and sets the fill back to black once the inner shape is drawn.
                applyPaintOptions(4, 3, 1, 2, 0);
            }
            canvas.restore();
            applyPaintOptions(4, 3, 1, 2, 0);
            canvas.restore();
        }
        // Each call resets the fill paint and reapplies the codes. A helper that supplies the
        // first argument is called with the canvas before its codes are applied.
        applyPaintOptions(4, 3, 1, 2);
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
        // Leaves the shared paints freshly reset for the next draw.
        applyPaintOptions();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float x, float y) {
        strokeOnly = true;
        draw(canvas, w, h, x, y, false);
        strokeOnly = false;
    }
}
