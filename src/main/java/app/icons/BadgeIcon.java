/*
 * Draws a two-path black icon laid out in a 512 by 512 design space, scaled uniformly to fit the
 * given width and height and offset by x and y. The paints, path, matrix and scale live in static
 * fields that are shared by every instance. draw first fixes the scale, then lets applyPaintOps
 * rebuild the paints from that scale, then transforms each path with the matrix before painting
 * it. drawOutlined runs the same draw with strokeOnly set, so both paths are painted as outlines
 * in the configured stroke colour and width.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;
import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;
import com.applovin.impl.IconPaintHelper;

/**
 * BadgeIcon — two black vector paths.
 * viewBox: 0 0 512 512
 */
public final class BadgeIcon extends VectorIcon {
    /**
     * Smaller of the two per-axis ratios, written at the start of draw. applyPaintOps reads it for
     * the miter limit, so it must be set before any call that passes op 2.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Scales path coordinates from design units to pixels. Paths are transformed with it instead
     * of scaling the canvas, so stroke widths stay in pixels.
     */
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies the numbered fill/stroke settings given in ops.
    public static void applyPaintOps(Integer... ops) {
        Paint fillPaint = BadgeIcon.fillPaint;
        fillPaint.reset();
        Paint strokePaint = BadgeIcon.strokePaint;
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int op : ops) {
            switch (op) {
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                // Depends on the static scale, so a call made before draw sets it uses whatever
                // scale the previous draw left.
                case 2 -> strokePaint.setStrokeMiter(4.0f * BadgeIcon.scale);
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 4 -> strokePaint.setColor(Color.TRANSPARENT);
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean skipXfermode) {
        float scaleX = width  / 512f;
        float scaleY = height / 512f;
        // Taking the minimum keeps the aspect ratio. For example, width 256 and height 128 give
        // 0.5 and 0.25, so scale is 0.25 and the icon is drawn 128 by 128.
        BadgeIcon.scale = scaleX < scaleY ? scaleX : scaleY;

        applyPaintOps();
        canvas.save();
        float s = BadgeIcon.scale;
        canvas.translate(
            androidx.compose.animation.ScaleHelper.centerOffset(width,  512f * s, 2f, x),
            androidx.compose.animation.ScaleHelper.centerOffset(height, 512f * s, 2f, y));

        Matrix matrix = BadgeIcon.matrix;
        matrix.reset();
        IconTransformHelper.applyScale(BadgeIcon.scale, 10.0f, matrix, canvas);

        Paint strokePaint = BadgeIcon.strokePaint;
        // A transparent stroke means the stroke pass in normal mode draws nothing visible, so only
        // the fill shows.
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * BadgeIcon.scale);

        canvas.save();
        canvas.save();
        canvas.save();

        Paint fillPaint = BadgeIcon.fillPaint;
        fillPaint.setColor(Color.parseColor("#000000"));

        Path path = BadgeIcon.path;

        IconPathHelper.startWithLine(path, 29.28f, 33.33f, 26.1f, 41.61f);
        path.cubicTo(25.93f, 42.05f, 25.51f, 42.34f, 25.04f, 42.35f);
        path.cubicTo(25.03f, 42.35f, 25.03f, 42.35f, 25.03f, 42.35f);
        path.cubicTo(24.56f, 42.35f, 24.13f, 42.06f, 23.96f, 41.62f);
        path.lineTo(15.31f, 20.18f);
        path.lineTo(12.21f, 26.55f);
        path.cubicTo(12.02f, 26.95f, 11.62f, 27.2f, 11.17f, 27.2f);
        path.lineTo(3.73f, 27.2f);
        path.cubicTo(3.82f, 27.34f, 3.89f, 27.48f, 3.97f, 27.63f);
        path.lineTo(5.98f, 30.53f);
        path.cubicTo(6.48f, 31.17f, 7.02f, 31.81f, 7.61f, 32.45f);
        path.cubicTo(14.33f, 39.7f, 18.96f, 45.06f, 21.82f, 48.51f);
        path.cubicTo(23.88f, 51.0f, 27.13f, 51.03f, 29.2f, 48.55f);
        path.cubicTo(31.94f, 45.24f, 36.3f, 40.14f, 42.54f, 33.33f);
        path.lineTo(29.28f, 33.33f);
        path.lineTo(29.28f, 33.33f);

        // Transforms the path in place, which turns its design-unit coordinates into pixel
        // coordinates.
        path.transform(matrix);
        // The clear mode stays on the paints until the next applyPaintOps, whose fillPaint.reset()
        // removes it from the fill paint.
        if (skipXfermode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        // In outlined mode only the stroke is drawn, using strokeColor and strokeWidth. Otherwise
        // the fill is drawn first and the stroke is drawn over it.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // Restores the transparent butt-cap miter stroke settings. There is no op 0, so the fill
        // colour is left at the state the reset gives it.
        applyPaintOps(4, 3, 1, 2);
        o0_2.i("#000000", fillPaint, canvas, path);

        // The second shape is drawn in the same design units as the first, so the same matrix
        // brings it to pixel size.
        path.moveTo(37.81f, 0.83f);
        path.cubicTo(34.34f, 0.84f, 31.17f, 2.18f, 28.79f, 4.35f);
        path.cubicTo(26.41f, 6.55f, 24.51f, 6.55f, 22.12f, 4.37f);
        path.cubicTo(19.73f, 2.19f, 16.57f, 0.87f, 13.09f, 0.88f);
        path.cubicTo(7.72f, 0.89f, 3.1f, 4.05f, 0.98f, 8.61f);
        path.cubicTo(-0.38f, 11.54f, -0.18f, 16.93f, 0.69f, 20.05f);
        path.cubicTo(1.11f, 21.54f, 1.73f, 23.24f, 2.58f, 25.02f);
        path.cubicTo(2.73f, 24.94f, 2.9f, 24.89f, 3.08f, 24.89f);
        path.lineTo(10.46f, 24.89f);
        path.lineTo(14.37f, 16.83f);
        path.cubicTo(14.57f, 16.42f, 15.05f, 16.16f, 15.45f, 16.19f);
        path.cubicTo(15.91f, 16.2f, 16.31f, 16.48f, 16.48f, 16.91f);
        path.lineTo(25.0f, 38.04f);
        path.lineTo(27.41f, 31.76f);
        path.cubicTo(27.59f, 31.32f, 28.02f, 31.02f, 28.49f, 31.02f);
        path.lineTo(43.4f, 31.02f);
        path.cubicTo(43.71f, 31.02f, 43.99f, 31.15f, 44.2f, 31.35f);
        path.cubicTo(44.55f, 30.87f, 44.97f, 30.28f, 45.39f, 29.7f);
        path.cubicTo(46.47f, 28.2f, 48.71f, 24.71f, 49.76f, 21.65f);
        path.cubicTo(51.22f, 17.36f, 51.22f, 14.19f, 51.22f, 14.19f);
        path.cubicTo(51.21f, 6.79f, 45.2f, 0.81f, 37.81f, 0.83f);

        path.transform(matrix);
        if (skipXfermode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pops one of the nested saves made before the first path.
        canvas.restore();

        // Each helper call in this sequence is an argument, so it runs before applyPaintOps. Its
        // work on fillPaint or the canvas therefore happens first, and the reset inside
        // applyPaintOps follows it.
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintOps(4, 3, 1, 2);
        // The helper's int result is autoboxed and acts as the first op code, alongside 3, 1 and
        // 2.
        applyPaintOps(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        applyPaintOps(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOps(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        // These last restores pop the remaining saves. The empty applyPaintOps between them leaves
        // the paints in their plain reset state for the next draw.
        canvas.restore();
        applyPaintOps();
        canvas.restore();
    }

    /**
     * Passes false for skipXfermode, so the outline never uses the clear mode. The flag is cleared
     * afterwards so later draw calls fill normally.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
        strokeOnly = true;
        draw(canvas, width, height, x, y, false);
        strokeOnly = false;
    }
}
