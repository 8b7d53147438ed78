/*
 * Draws one closed outline of lines and cubic curves, authored in about a 296 by 297 unit area,
 * inside a 512-unit square that is scaled uniformly and positioned with ScaleHelper.centerOffset.
 * draw sets the static scale, builds the static path, and scales it by matrix and by a further
 * canvas scale of 1.72. It then fills and strokes the path, or, when the inherited strokeOnly flag
 * is set, only strokes it with the inherited strokeColor and strokeWidth. drawOutlined is the
 * entry point for that stroke-only mode. A long run of setPaintOptions calls afterwards
 * reconfigures both paints before the final restores.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class PinIcon extends VectorIcon {

    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();

    /**
     * Codes here differ from the flag and leaf icons: 0 sets a black fill, 1 a miter join, 2 a
     * miter limit of 4 × scale, 3 a butt cap and 4 a transparent stroke. fillPaint is reset first
     * and unknown codes are ignored.
     */
    public static void setPaintOptions(Integer ... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int option : options) {
            switch (option) {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 2: strokePaint.setStrokeMiter(4f * scale); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean renderOnly) {

        // Fit the artwork into the target bounds, keeping its aspect ratio.
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        // Example: a 1024 by 512 target gives scaleX 2 and scaleY 1, so scale is 1 and scaledSize
        // is 512.
        scale = scaleX < scaleY ? scaleX : scaleY;
        setPaintOptions();
        canvas.save();
        float scaledSize = scale * 512f;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2f, x),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Zero alpha. The fill-and-stroke branch strokes with this colour, while the stroke-only
        // branch replaces it with strokeColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // An extra uniform factor on top of matrix: the widest x, 295.7 units, becomes about 508.6
        // units, close to the 512-unit box.
        canvas.scale(1.72f, 1.72f);
        canvas.save();
        // Set after setPaintOptions, since that call has reset fillPaint.
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(275.43f, 100.78f);
        path.cubicTo(269.88f, 100.78f, 264.84f, 103.04f, 261.18f, 106.7f);
        path.lineTo(196.62f, 93.63f);
        path.lineTo(162.95f, 33.67f);
        path.cubicTo(165.97f, 30.1f, 167.81f, 25.48f, 167.81f, 20.44f);
        path.cubicTo(167.81f, 9.17f, 158.71f, 0.0f, 147.54f, 0.0f);
        path.cubicTo(136.36f, 0.0f, 127.27f, 9.17f, 127.27f, 20.44f);
        path.cubicTo(127.27f, 25.48f, 129.1f, 30.1f, 132.12f, 33.67f);
        path.lineTo(98.46f, 93.63f);
        path.lineTo(33.46f, 106.79f);
        path.cubicTo(30.12f, 104.34f, 26.02f, 102.87f, 21.57f, 102.87f);
        path.cubicTo(10.4f, 102.87f, 1.3f, 112.04f, 1.3f, 123.3f);
        path.cubicTo(1.3f, 134.57f, 10.4f, 143.74f, 21.57f, 143.74f);
        path.cubicTo(23.63f, 143.74f, 25.61f, 143.43f, 27.49f, 142.85f);
        path.lineTo(68.15f, 187.25f);
        path.lineTo(60.17f, 256.52f);
        path.cubicTo(50.86f, 258.36f, 43.81f, 266.64f, 43.81f, 276.56f);
        path.cubicTo(43.81f, 287.83f, 52.9f, 297.0f, 64.08f, 297.0f);
        path.cubicTo(75.25f, 297.0f, 84.34f, 287.83f, 84.34f, 276.56f);
        path.cubicTo(84.34f, 275.78f, 84.28f, 275.0f, 84.2f, 274.24f);
        path.lineTo(147.54f, 245.14f);
        path.lineTo(210.88f, 274.24f);
        path.cubicTo(210.8f, 275.01f, 210.74f, 275.78f, 210.74f, 276.56f);
        path.cubicTo(210.74f, 287.83f, 219.83f, 297.0f, 231.01f, 297.0f);
        path.cubicTo(242.19f, 297.0f, 251.28f, 287.83f, 251.28f, 276.56f);
        path.cubicTo(251.28f, 266.64f, 244.22f, 258.36f, 234.91f, 256.52f);
        path.lineTo(226.93f, 187.25f);
        path.lineTo(269.51f, 140.75f);
        path.cubicTo(271.39f, 141.33f, 273.37f, 141.65f, 275.43f, 141.65f);
        path.cubicTo(286.6f, 141.65f, 295.7f, 132.48f, 295.7f, 121.21f);
        path.cubicTo(295.69f, 109.94f, 286.6f, 100.78f, 275.43f, 100.78f);
        // Applies scale to the coordinates themselves. The path is reset above, so the scale is
        // never applied twice.
        path.transform(matrix);
        // fillPaint loses this xfermode at the next setPaintOptions call, because Paint.reset
        // clears it. strokePaint is not reset by this class.
        if (renderOnly) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // strokeWidth is set only on this path. The fill pass is skipped entirely.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pairs with the save made just before the fill colour was set; only drawing happens in
        // between.
        canvas.restore();
        // Reapplies the transparent stroke colour, butt cap, miter join and miter limit. Order
        // within the call does not matter because each code sets a different property.
        setPaintOptions(4, 3, 1, 2);
        // Each call resets fillPaint and then applies the helper's returned code first, followed
        // by 3, 1, 2 and 0. After the last call, fillPaint is a black FILL paint.
        setPaintOptions(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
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
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        setPaintOptions();
        canvas.restore();
    }

    /**
     * Switches on stroke-only mode for exactly one draw call, passing renderOnly false so no clear
     * xfermode is set, then switches it off again.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
        strokeOnly = true;
        draw(canvas, width, height, x, y, false);
        strokeOnly = false;
    }
}
