/*
 * Builds two closed outlines in a 512 by 512 design box and fits them into the target rectangle at
 * a uniform scale. draw sets the static scale, translates the canvas, scales path points through
 * matrix and then scales the canvas by a further 2.62. After that it builds each shape into the
 * shared path and paints it. In normal mode each shape gets a fill and then a transparent stroke;
 * with the inherited strokeOnly flag set, only a stroke in strokeColor and strokeWidth is drawn.
 * Erase mode gives both paints clearXfermode. configurePaints restyles the static paints between
 * shapes. Since paints, path, matrix and scale are static and shared by every instance, draws must
 * not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class ShieldPathPainter extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Written by each draw as the smaller of w/512 and h/512 and read by configurePaints code 2,
     * so it must be set before that code runs.
     */
    public static float scale;

    // Resets the paints, then applies each style code in order.
    public static void configurePaints(Integer... codes) {
        // Resetting fillPaint clears its color and any clearXfermode left by an erase draw;
        // strokePaint gets no reset in this method.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // No codes means only the base setup runs. Codes 0 to 4 each change a separate property,
        // so their order is irrelevant, and other values are ignored.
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
        // Example: w=300 and h=600 give scaleX 0.5859375 and scaleY 1.171875. scale is 0.5859375,
        // so the design box becomes 300 by 300 pixels.
        float scaleX = w / 512, scaleY = h / 512;
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        float designW = 512 * scale, designH = 512 * scale;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, designW, 2, x),
                androidx.compose.animation.ScaleHelper.centerOffset(h, designH, 2, y));
        matrix.reset();
        // Path coordinates are in design units and are scaled through matrix rather than the canvas, so
        // the stroke width is not scaled with them.
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with scale, for example 2 at scale 0.5.
        strokePaint.setStrokeMiter(4 * scale);
        // Unlike matrix, this canvas scale applies to everything drawn after it, stroke widths
        // included, so a strokeWidth of 1 in outline mode draws about 2.62 pixels wide.
        canvas.scale(2.62f, 2.62f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The outline built from here finishes at (6.17, 98.51), the first point passed to this
        // helper, so the last curve closes the shape.
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 6.17f, 98.51f, 68.88f, 98.51f);
        path.lineTo(78.74f, 52.06f);
        path.cubicTo(
                79.24f, 49.70f,
                81.34f, 48.02f,
                83.77f, 48.1f
        );
        path.cubicTo(
                86.18f, 48.16f,
                88.2f, 49.94f,
                88.57f, 52.32f
        );
        path.lineTo(96.79f, 104.66f);
        path.lineTo(101.91f, 88.33f);
        path.cubicTo(
                102.51f, 86.42f,
                104.18f, 85.06f,
                106.16f, 84.85f
        );
        path.cubicTo(
                108.14f, 84.64f,
                110.06f, 85.63f,
                111.04f, 87.37f
        );
        path.lineTo(118.23f, 100.13f);
        path.lineTo(188.58f, 99.59f);
        path.cubicTo(191.39f, 94.11f,
                193.46f, 88.12f,
                194.48f, 81.49f);
        path.cubicTo(
                197.34f,
                63.05f,
                192.57f,
                44.49f,
                181.74f,
                31.85f);
        path.cubicTo(
                172.14f,
                20.66f,
                158.49f,
                14.74f,
                142.28f,
                14.74f);
        path.cubicTo(
                117.11f,
                14.74f,
                102.82f,
                31.64f,
                97.65f,
                39.26f);
        path.cubicTo(
                92.48f,
                31.64f,
                78.18f,
                14.74f,
                53.02f,
                14.74f);
        path.cubicTo(
                36.8f,
                14.74f,
                23.16f,
                20.66f,
                13.56f,
                31.85f);
        path.cubicTo(2.73f,44.49f, -2.04f,63.05f, 0.81f,81.49f);
        path.cubicTo(1.77f,87.68f,3.63f,93.33f,6.17f,98.51f);
        // The points are scaled in place after the last segment, so this must come after all path
        // calls for the shape and before drawing.
        path.transform(matrix);
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode skips the fill and draws only the stroke in the inherited color and width.
        // Otherwise the fill goes down first and the transparent stroke on top.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Sets up the second shape with a fresh fillPaint and the same transparent stroke, butt
        // cap, miter join and scaled miter limit.
        configurePaints(4, 3, 1, 2);
        androidx.appcompat.widget.o0_2.i("#000000", fillPaint, canvas, path);
        // The second shape starts at (115.36, 110.16) and returns there with the final lineTo,
        // closing it.
        path.moveTo(115.36f, 110.16f);
        path.cubicTo(113.57f, 110.13f, 111.86f, 109.2f, 110.97f, 107.61f);
        path.lineTo(108f, 102.34f);
        path.lineTo(99.93f, 128.05f);
        path.cubicTo(99.27f, 130.15f, 97.33f, 131.55f, 95.16f, 131.55f);
        path.cubicTo(95.04f, 131.55f, 94.91f, 131.55f, 94.79f, 131.54f);
        path.cubicTo(92.47f, 131.37f, 90.58f, 129.62f, 90.22f, 127.33f);
        path.lineTo(82.89f, 80.65f);
        path.lineTo(77.82f, 104.55f);
        path.cubicTo(77.33f, 106.86f, 75.29f, 108.51f, 72.93f, 108.51f);
        path.lineTo(12.25f, 108.51f);
        path.cubicTo(24.14f, 124.72f, 42.53f, 135.64f, 57.25f, 144.37f);
        path.cubicTo(64.46f, 148.64f, 71.28f, 152.68f, 76.01f, 156.55f);
        path.cubicTo(93.51f, 170.82f, 95.11f, 178.02f, 95.17f, 178.32f);
        path.cubicTo(95.32f, 179.57f, 96.38f, 180.56f, 97.64f, 180.56f);
        path.cubicTo(98.94f, 180.56f, 100.01f, 179.62f, 100.13f, 178.33f);
        path.cubicTo(100.14f, 178.26f, 101.5f, 171.06f, 119.28f, 156.55f);
        path.cubicTo(124.02f, 152.68f, 130.84f, 148.64f, 138.05f, 144.37f);
        path.cubicTo(152.42f, 135.84f, 170.3f, 125.23f, 182.2f, 109.64f);
        path.lineTo(115.36f, 110.16f);
        // Same in-place scaling and the same erase and outline handling as the first shape.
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
        // Code 0 here sets fillPaint back to black after the second shape has been drawn.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // These calls take their first code from a helper's return value. What each applies
        // depends on that value, and the switch skips values outside 0 to 4.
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
