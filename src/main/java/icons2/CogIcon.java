/*
 * Draws an outline with pointed teeth and five small round contours, scaled to fit the target
 * area. draw takes the smaller of the width and height ratios against 512 as the static scale and
 * translates the canvas. It passes scale and the shared matrix to IconTransformHelper.applyScale,
 * builds the shape in the shared path, transforms it by the matrix and paints it with the shared
 * paints. setPaintOptions reconfigures those paints between groups, and drawOutlined runs draw in
 * stroke-only mode.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.IconTransformHelper;

import drawing.PaintSteps;

import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public final class CogIcon extends VectorIcon {
    /**
     * Static, so every CogIcon and every draw call share one pair of paints, one path and one
     * matrix. Until draw has run, scale is 0, so option 2 would set a miter limit of 0.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static float scale;

    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * fp.reset() returns the fill paint to its defaults, clearing any transfer mode.
     * IconPaintHelper.setUpPaints then receives both paints, and the styles are fixed to fill and
     * stroke. Codes apply in the order given: 0 black fill, 1 miter join, 2 miter limit of four
     * times scale, 3 butt cap, 4 transparent stroke colour. With no codes, only the base setup
     * runs. At scale 0.5, the call (4, 3, 1, 2) yields a transparent, butt-capped, miter-joined
     * stroke with a miter limit of 2.
     */
    public static void setPaintOptions(Integer ...args) {
        final Paint fp = fillPaint, sp = strokePaint;
        fp.reset();
        IconPaintHelper.setUpPaints(sp, fp, true, true);
        fp.setStyle(Paint.Style.FILL);
        sp.setStyle(Paint.Style.STROKE);
        // Codes are unboxed from Integer, so a null entry throws NullPointerException; codes
        // outside 0 to 4 fall to default and change nothing.
        for (int arg : args) {
            switch (arg) {
                case 0:
                    fp.setColor(Color.parseColor("#000000"));break;
                case 1:
                    sp.setStrokeJoin(Paint.Join.MITER);break;
                case 2:
                    sp.setStrokeMiter(4 * scale);break;
                case 3:
                    sp.setStrokeCap(Paint.Cap.BUTT);break;
                case 4:
                    sp.setColor(Color.argb(0, 0, 0, 0));break;
                default:
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clear) {
        // fit the 512x512 design box into the target area
        float wx = width/512, hy = height/512;
        // For a 300 by 150 area the ratios are about 0.586 and 0.293, so scale is 0.293 and the
        // 512 box shrinks to 150 pixels, matching the height.
        scale = wx < hy ? wx : hy;
        setPaintOptions();

        canvas.save();
        // centerOffset gets each axis's available length, the scaled box length and the caller's
        // offset, so x and y are computed independently.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scale * 512, 2, offsetX),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scale * 512, 2, offsetY));
        Matrix m = matrix;
        Path p = path;
        m.reset();
        // The matrix is reset first, so no transform from an earlier call carries into applyScale.
        IconTransformHelper.applyScale(scale, 11.62f, m, canvas);
        Paint fp = fillPaint, sp = strokePaint;
        PorterDuffXfermode cx = clearXfermode;
        // The stroke starts transparent, so outside outline mode only the fill is visible.
        sp.setColor(Color.argb(0, 0, 0, 0));
        sp.setStrokeCap(Paint.Cap.BUTT);
        sp.setStrokeJoin(Paint.Join.MITER);
        sp.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        fp.setColor(Color.parseColor("#000000"));
        p.reset();
        // Outer contour: it starts at the right edge near (44.04, 16.04) and runs over the top and
        // down the left before curving back to the start. Its lineTo pairs form sharp points, one
        // at the top near (15.42, 4.73) and several around the lower edge, such as (14.8, 39.35).
        p.moveTo(44.04f, 16.04f);
        p.cubicTo(43.97f, 15.64f, 43.9f, 15.24f, 43.79f, 14.84f);
        p.cubicTo(43.64f, 14.41f, 43.46f, 13.98f, 43.26f, 13.57f);
        p.cubicTo(43.01f, 13.15f, 42.72f, 12.74f, 42.42f, 12.35f);
        p.cubicTo(42.08f, 12f, 41.73f, 11.65f, 41.35f, 11.34f);
        p.cubicTo(40.97f, 11.07f, 40.57f, 10.84f, 40.18f, 10.62f);
        p.cubicTo(39.79f, 10.45f, 39.41f, 10.31f, 39.03f, 10.19f);
        p.cubicTo(38.65f, 10.07f, 38.31f, 10.04f, 37.96f, 9.99f);
        p.cubicTo(37.26f, 9.88f, 36.66f, 9.97f, 36.07f, 10.02f);
        p.cubicTo(35.51f, 10.13f, 34.99f, 10.26f, 34.53f, 10.45f);
        p.cubicTo(34.07f, 10.64f, 33.65f, 10.85f, 33.29f, 11.06f);
        p.cubicTo(32.93f, 11.27f, 32.61f, 11.53f, 32.36f, 11.73f);
        p.cubicTo(32.29f, 11.78f, 32.23f, 11.84f, 32.16f, 11.9f);
        p.cubicTo(29.22f, 9.25f, 25.21f, 7.45f, 20.67f, 7.09f);
        p.cubicTo(19.28f, 6.97f, 17.92f, 7.02f, 16.6f, 7.17f);
        p.lineTo(15.42f, 4.73f);
        p.lineTo(15.32f, 7.35f);
        p.cubicTo(12.06f, 7.95f, 9.15f, 9.34f, 6.85f, 11.28f);
        p.cubicTo(6.81f, 10.21f, 5.94f, 9.36f, 4.86f, 9.36f);
        p.cubicTo(3.76f, 9.36f, 2.86f, 10.26f, 2.86f, 11.36f);
        p.cubicTo(2.86f, 13.02f, 2.74f, 13.66f, 2.66f, 13.9f);
        p.cubicTo(2.55f, 13.92f, 2.35f, 13.94f, 2f, 13.94f);
        p.cubicTo(0.9f, 13.94f, 0f, 14.84f, 0f, 15.94f);
        p.cubicTo(0f, 17.05f, 0.9f, 17.94f, 2f, 17.94f);
        p.cubicTo(2.12f, 17.94f, 2.22f, 17.93f, 2.34f, 17.93f);
        p.cubicTo(2.05f, 18.84f, 1.86f, 19.79f, 1.78f, 20.78f);
        p.cubicTo(1.65f, 22.43f, 1.84f, 24.05f, 2.3f, 25.59f);
        p.lineTo(0.92f, 26.71f);
        p.lineTo(2.57f, 26.39f);
        p.cubicTo(3.18f, 28.05f, 4.1f, 29.59f, 5.3f, 30.97f);
        p.lineTo(4.02f, 33.09f);
        p.lineTo(6.09f, 31.85f);
        p.cubicTo(6.71f, 32.47f, 7.4f, 33.05f, 8.13f, 33.58f);
        p.lineTo(7.53f, 36.61f);
        p.lineTo(9.34f, 34.4f);
        p.cubicTo(10.85f, 35.33f, 12.54f, 36.08f, 14.36f, 36.58f);
        p.lineTo(14.8f, 39.35f);
        p.lineTo(15.64f, 36.89f);
        p.cubicTo(16.5f, 37.07f, 17.36f, 37.21f, 18.26f, 37.29f);
        p.cubicTo(20.01f, 37.43f, 21.71f, 37.34f, 23.34f, 37.06f);
        p.lineTo(24.63f, 39.18f);
        p.lineTo(24.49f, 36.82f);
        p.cubicTo(27.51f, 36.12f, 30.22f, 34.76f, 32.35f, 32.88f);
        p.lineTo(34.89f, 34.59f);
        p.lineTo(33.42f, 31.84f);
        p.cubicTo(34.81f, 30.35f, 35.87f, 28.62f, 36.51f, 26.72f);
        p.lineTo(38.08f, 26.89f);
        p.lineTo(36.72f, 25.97f);
        p.cubicTo(36.93f, 25.2f, 37.09f, 24.41f, 37.16f, 23.6f);
        p.cubicTo(37.22f, 22.81f, 37.19f, 22.04f, 37.11f, 21.27f);
        p.cubicTo(37.63f, 21.1f, 38.13f, 20.88f, 38.63f, 20.63f);
        p.cubicTo(39.07f, 21.25f, 39.55f, 21.85f, 39.93f, 22.3f);
        p.cubicTo(40.12f, 22.54f, 40.34f, 22.74f, 40.46f, 22.86f);
        p.cubicTo(40.6f, 23f, 40.68f, 23.07f, 40.68f, 23.07f);
        p.cubicTo(40.68f, 23.07f, 40.76f, 23.01f, 40.92f, 22.89f);
        p.cubicTo(41.05f, 22.78f, 41.3f, 22.61f, 41.51f, 22.39f);
        p.cubicTo(41.74f, 22.17f, 42.04f, 21.92f, 42.3f, 21.6f);
        p.cubicTo(42.57f, 21.27f, 42.84f, 20.89f, 43.1f, 20.45f);
        p.cubicTo(43.35f, 20.01f, 43.56f, 19.52f, 43.76f, 18.99f);
        p.cubicTo(43.85f, 18.71f, 43.89f, 18.41f, 43.96f, 18.1f);
        p.cubicTo(44.04f, 17.8f, 44.08f, 17.48f, 44.08f, 17.12f);
        p.cubicTo(44.08f, 16.77f, 44.09f, 16.43f, 44.04f, 16.04f);
        // Each moveTo starts a new closed subpath, giving five small round contours of different
        // sizes; the largest is centred near (13.83, 13.19), about 5.5 units across. Whether they
        // show as holes depends on their winding against the outer contour and on the path's fill
        // type.
        p.moveTo(14.97f, 26.12f);
        p.cubicTo(14.18f, 26.12f, 13.53f, 25.47f, 13.53f, 24.68f);
        p.cubicTo(13.53f, 23.88f, 14.17f, 23.24f, 14.97f, 23.24f);
        p.cubicTo(15.77f, 23.24f, 16.41f, 23.88f, 16.41f, 24.68f);
        p.cubicTo(16.41f, 25.47f, 15.77f, 26.12f, 14.97f, 26.12f);
        p.moveTo(13.83f, 15.94f);
        p.cubicTo(12.3f, 15.94f, 11.07f, 14.71f, 11.07f, 13.19f);
        p.cubicTo(11.07f, 11.66f, 12.3f, 10.43f, 13.83f, 10.43f);
        p.cubicTo(15.35f, 10.43f, 16.58f, 11.66f, 16.58f, 13.19f);
        p.cubicTo(16.58f, 14.71f, 15.35f, 15.94f, 13.83f, 15.94f);
        p.moveTo(18.26f, 19.75f);
        p.cubicTo(17.79f, 19.75f, 17.4f, 19.37f, 17.4f, 18.9f);
        p.cubicTo(17.4f, 18.42f, 17.79f, 18.04f, 18.26f, 18.04f);
        p.cubicTo(18.73f, 18.04f, 19.12f, 18.42f, 19.12f, 18.9f);
        p.cubicTo(19.12f, 19.37f, 18.73f, 19.75f, 18.26f, 19.75f);
        p.moveTo(23.09f, 31.13f);
        p.cubicTo(22.62f, 31.13f, 22.23f, 30.75f, 22.23f, 30.28f);
        p.cubicTo(22.23f, 29.8f, 22.62f, 29.42f, 23.09f, 29.42f);
        p.cubicTo(23.56f, 29.42f, 23.95f, 29.81f, 23.95f, 30.28f);
        p.cubicTo(23.95f, 30.75f, 23.56f, 31.13f, 23.09f, 31.13f);
        p.moveTo(23.09f, 23.93f);
        p.cubicTo(22.49f, 23.93f, 22.01f, 23.45f, 22.01f, 22.85f);
        p.cubicTo(22.01f, 22.26f, 22.49f, 21.77f, 23.09f, 21.77f);
        p.cubicTo(23.69f, 21.77f, 24.17f, 22.26f, 24.17f, 22.85f);
        p.cubicTo(24.17f, 23.45f, 23.69f, 23.93f, 23.09f, 23.93f);
        // Transforms the points in place, so the path is in pixel units afterwards, which is why
        // p.reset() precedes each build.
        p.transform(m);
        // Both paints take the inherited clearXfermode. This is set again before the second group
        // because setPaintOptions resets the fill paint in between.
        if (clear) {
            fp.setXfermode(cx);
            sp.setXfermode(cx);
        }
        // outline mode draws only the stroke, in the shared outline colour and width
        if (strokeOnly) {
            sp.setColor(strokeColor);
            sp.setStrokeWidth(strokeWidth);
            canvas.drawPath(p, sp);
        } else {
            // Fill first, then the transparent stroke along the same path.
            canvas.drawPath(p, fp);
            canvas.drawPath(p, sp);
        }
        canvas.restore();
        // Rebuilds the stroke settings without code 0; the next line sets black fill explicitly.
        setPaintOptions(4, 3, 1, 2);
        fp.setColor(Color.parseColor("#000000"));
        canvas.save();
        // The path is cleared and no commands are added before it is transformed, so this group
        // adds no points of its own.
        p.reset();
        p.transform(m);
        if (clear) {
            fp.setXfermode(cx);
            sp.setXfermode(cx);
        }
        androidx.compose.ui.platform.z_2.f(canvas, p, fp, p, sp);
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.restore();
        setPaintOptions(4, 3, 1, 2);
        // Each helper is evaluated on canvas before setPaintOptions runs, and its returned code is
        // applied first, followed by 3, 1, 2 and, on all but this first line, 0.
        setPaintOptions(PaintSteps.applyColor("#000000", fp, canvas, 4), 3, 1, 2);
        setPaintOptions(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fp, canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // With no codes, the shared paints are left in their base setup after the last group.
        setPaintOptions();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        // clear is passed as false so outlines paint normally, and strokeOnly is switched back
        // afterwards so later draw calls fill again.
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }
}
