/*
 * Draws one closed outline of lines and cubic curves, authored in about a 37 by 36 unit area,
 * inside a 512-unit square that is scaled uniformly and positioned with ScaleHelper.centerOffset.
 * The small artwork is enlarged through IconTransformHelper.applyScale, which receives scale,
 * 13.73, matrix and canvas. The path is started through IconPathHelper.startWithLine, transformed
 * by matrix, and then filled and stroked, or only stroked in the inherited strokeOnly mode that
 * drawOutlined sets. The scale, paints, path and matrix are static and shared between all of these
 * steps.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class StarIcon extends VectorIcon {

    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();

    /**
     * Same codes as the pin icon: 0 sets a black fill, 1 a miter join, 2 a miter limit of 4 ×
     * scale, 3 a butt cap and 4 a transparent stroke. fillPaint is reset first and unknown codes
     * are skipped.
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
        // Example: a 300 by 600 target gives scaleX about 0.586 and scaleY about 1.17, so scale is
        // about 0.586 and scaledSize is 300.
        scale = scaleX < scaleY ? scaleX : scaleY;
        setPaintOptions();
        canvas.save();
        float scaledSize = scale * 512f;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2f, x),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2f, y));
        matrix.reset();
        // matrix was reset just before, so whatever the helper writes into it starts from
        // identity.
        IconTransformHelper.applyScale(scale, 13.73f, matrix, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // Shifts the canvas right by 0.01 × scale before the nested saves.
        canvas.translate(scale * 0.01f, 0f);
        canvas.save();
        canvas.save();
        // Set after setPaintOptions has reset fillPaint; the fill pass uses this colour.
        fillPaint.setColor(Color.parseColor("#000000"));
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 36.68f, 16.34f, 29.12f, 23.72f);
        path.lineTo(30.9f, 34.13f);
        path.cubicTo(31.03f, 34.88f, 30.72f, 35.64f, 30.11f, 36.09f);
        path.cubicTo(29.76f, 36.34f, 29.34f, 36.47f, 28.93f, 36.47f);
        path.cubicTo(28.61f, 36.47f, 28.29f, 36.4f, 28.0f, 36.24f);
        path.lineTo(18.64f, 31.32f);
        path.lineTo(9.29f, 36.24f);
        path.cubicTo(8.61f, 36.6f, 7.8f, 36.54f, 7.18f, 36.09f);
        path.cubicTo(6.57f, 35.64f, 6.26f, 34.89f, 6.39f, 34.13f);
        path.lineTo(8.17f, 23.72f);
        path.lineTo(0.6f, 16.34f);
        path.cubicTo(0.06f, 15.81f, -0.14f, 15.01f, 0.1f, 14.29f);
        path.cubicTo(0.33f, 13.57f, 0.96f, 13.04f, 1.71f, 12.93f);
        path.lineTo(12.17f, 11.41f);
        path.lineTo(16.85f, 1.93f);
        path.cubicTo(17.19f, 1.25f, 17.88f, 0.81f, 18.64f, 0.81f);
        path.cubicTo(19.41f, 0.81f, 20.1f, 1.25f, 20.44f, 1.93f);
        path.lineTo(25.12f, 11.41f);
        path.lineTo(35.58f, 12.93f);
        path.cubicTo(36.33f, 13.04f, 36.95f, 13.56f, 37.19f, 14.29f);
        path.cubicTo(37.42f, 15.01f, 37.23f, 15.81f, 36.68f, 16.34f);
        // Scales the path coordinates in place with whatever matrix now holds.
        path.transform(matrix);
        // fillPaint loses this xfermode at its next reset in setPaintOptions. Nothing in this
        // class resets strokePaint.
        if (renderOnly) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Only this branch sets strokeWidth, and it skips the fill pass.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pairs with the second of the two saves above; only path drawing lies between them.
        canvas.restore();
        setPaintOptions(4, 3, 1, 2);
        // The applyColor result becomes the first code, followed by 3, 1 and 2. Code 0 is absent
        // here, so the black fill comes from the next call.
        setPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        setPaintOptions(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        // Each of these calls resets fillPaint and ends with codes 3, 1, 2 and 0, so after the
        // last one fillPaint is black FILL and strokePaint keeps its butt cap, miter join and
        // miter limit.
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
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        setPaintOptions();
        canvas.restore();
    }

    /**
     * Turns on stroke-only mode for a single draw call, with renderOnly false, and turns it off
     * once draw returns.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
        strokeOnly = true;
        draw(canvas, width, height, x, y, false);
        strokeOnly = false;
    }
}
