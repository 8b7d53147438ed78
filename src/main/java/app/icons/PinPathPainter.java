/*
 * Builds two closed outlines of cubic curves in a 512 by 512 design box and fits them into the
 * target rectangle at a uniform scale. draw sets the static scale, translates the canvas, and has
 * a helper fill matrix from scale and 10.24. It then builds each shape into the shared path, maps
 * it through matrix and paints it. Normally each shape gets a fill pass and then a transparent
 * stroke. When the inherited strokeOnly flag is set, only a stroke in strokeColor and strokeWidth
 * is drawn, which is how drawOutlined works. configurePaints restyles the shared static paints
 * between shapes, so overlapping draws would corrupt each other's paint and path state.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

import drawing.PaintSteps;

public final class PinPathPainter extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Set by draw to the smaller of w/512 and h/512. Code 2 scales the miter limit by it, so a
     * call made before the first draw uses 0.
     */
    public static float scale;

    // Resets the paints, then applies each style code in order.
    public static void configurePaints(Integer... codes) {
        // fillPaint is cleared on every call, which also drops any clearXfermode set during an
        // erase draw; strokePaint is not reset here.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Code 0 makes the fill black and code 4 makes the stroke transparent. Each code sets a
        // different property, so order does not matter, and the switch ignores unknown values.
        for (int code : codes) {
            switch (code) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;


            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float x, float y, boolean erase) {
        // Example: w=100 and h=200 give scaleX 0.1953125 and scaleY 0.390625. scale becomes
        // 0.1953125, so the design box covers 100 by 100 pixels.
        float scaleX = w / 512, scaleY = h / 512;
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        float designW = 512 * scale, designH = 512 * scale;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, designW, 2, x),
                androidx.compose.animation.ScaleHelper.centerOffset(h, designH, 2, y));
        matrix.reset();
        androidx.appcompat.widget.IconTransformHelper.applyScale(scale, 10.24f, matrix, canvas);
        // The stroke is made fully transparent before the first shape, so in normal mode only the
        // fill pass is visible.
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.translate(0.01f * scale, 0.00f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // The first shape ends back at (26.12, 14.49) through its last curve, so it closes without
        // close().
        path.moveTo(26.12f, 14.49f);
        path.cubicTo(
                27f, 13.02f,
                28.39f, 10.92f, 30.15f, 8.9f);
        path.lineTo(30.15f, 8.9f);
        path.cubicTo(
                31.64f, 7.19f,
                34.55f, 5f,
                34.55f, 5f);
        path.cubicTo(
                34.99f, 4.66f,
                34.94f, 4.2f,
                34.44f, 3.97f
        );
        path.lineTo(30.92f, 2.33f);
        path.cubicTo(
                30.42f, 2.09f,
                29.75f, 2.26f,
                29.42f, 2.7f
        );
        path.cubicTo(
                29.42f, 2.7f,
                26.81f,
                6.44f,
                23.75f,
                14.39f
        );
        path.cubicTo(
                14.27f,
                10.11f,
                5.26f,
                16.11f,
                5.26f,
                26.56f
        );
        path.cubicTo(
                5.26f,
                37.46f,
                13.65f,
                54.04f,
                25f,
                49.03f
        );
        path.cubicTo(
                36.95f,
                54.21f,
                44.75f,
                37.47f,
                44.75f,
                26.56f
        );
        path.cubicTo(
                44.75f,
                16.02f,
                36.65f,
                9.85f,
                26.12f,
                14.49f
        );
        // Points are scaled in place here, after the last segment and before any drawPath, so the
        // drawn shape is in pixel units.
        path.transform(matrix);
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode the fill pass is skipped, and the stroke takes its color and width from
        // the inherited fields. Otherwise the fill is drawn first and the transparent stroke on
        // top.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Restyles the paints for the second shape: fillPaint is reset, and the transparent
        // stroke, butt cap, miter join and scaled miter limit are applied again.
        configurePaints(4, 3, 1, 2);
        androidx.appcompat.widget.o0_2.i("#000000", fillPaint, canvas, path);
        // The second shape starts and ends at (24, 10.96), so it also closes on itself.
        path.moveTo(24f, 10.96f);
        path.cubicTo(
                24.55f, 10.91f,
                25.03f, 10.42f,
                25.07f, 9.88f
        );
        path.cubicTo(
                25.07f, 9.88f,
                25.43f,
                5.61f,
                22.45f,
                2.64f
        );
        path.cubicTo(
                19.47f,
                -0.34f,
                15.21f,
                0.01f,
                15.21f,
                0.01f
        );
        path.cubicTo(
                14.66f,
                0.06f,
                14.18f,
                0.54f,
                14.14f,
                1.09f
        );
        path.cubicTo(
                14.14f,
                1.09f,
                13.78f,
                5.36f,
                16.75f,
                8.34f
        );
        path.cubicTo(
                19.73f, 11.31f,
                24f, 10.96f, 24f,
                10.96f
        );
        // Same transform-then-draw step as the first shape, with the same erase and outline
        // choices.
        path.transform(matrix);
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // The added code 0 sets fillPaint back to black after the second shape is drawn.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // From here each call takes its first code from a helper's return value. Which style, if
        // any, that code applies depends on the returned value, and values outside 0 to 4 fall
        // through the switch.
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
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float x, float y) {
        strokeOnly = true;
        draw(canvas, w, h, x, y, false);
        strokeOnly = false;
    }
}
