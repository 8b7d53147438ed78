/*
 * Draws one feather or leaf outline in a 512 by 512 design box, scaled evenly to fit the given
 * area. draw computes scale, resets the shared static paints, moves the canvas using the scaled
 * icon size, then scales the path with the matrix and draws it with both paints. Every instance
 * and call shares the static fields. setPaintOptions reads scale for option 1, so scale is set
 * before the first call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;

import com.applovin.impl.IconPaintHelper;

public final class FeatherIconPainter extends VectorIcon {
    /**
     * Pixels per design unit. Each draw overwrites it.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Set the properties for the {@link #fillPaint} and {@link #strokePaint} objects.
     */
    public static void setPaintOptions(Integer... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Options are applied in order. Numbers outside 0 to 3 do nothing, and a null element
        // throws on unboxing.
        for (int option : options) {
            switch (option) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Draw the icon using the default or specified parameters.
     */
    @Override
    public final void draw(Canvas canvas, float widthSpace, float heightSpace, float startX, float startY, boolean eraseMode) {
        {
            // The box is square, so the smaller side decides. For a 300 by 200 area, scale is 200
            // / 512 = 0.390625.
            float scaleX = widthSpace / 512f;
            float scaleY = heightSpace / 512f;
            scale = (scaleX < scaleY) ? scaleX : scaleY;
        }

        setPaintOptions();
        canvas.save();

        {
            /*
             * The "bounds" are required to create an ideal position
             * and scale for drawing the icon in the center of the area.
             */
            final float loadW = scale * 512f;
            // This is the icon's drawn size in pixels. In the 300 by 200 example, loadW and loadH
            // are both 200.
            final float loadH = scale * 512f;

            canvas.translate(
                    androidx.compose.animation.ScaleHelper.centerOffset(widthSpace, loadW, 2f, startX),
                    androidx.compose.animation.ScaleHelper.centerOffset(heightSpace, loadH, 2f, startY));
        }

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        {
            final int m = 0;

            // m is 0, which makes the stroke color fully transparent.
            strokePaint.setColor(Color.argb(m, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            // The horizontal offset is multiplied by scale so it stays in proportion to the icon
            // size.
            CanvasTransforms.applyTransform(canvas, 0.13f * scale, 0, 1f, 1f);
        }

        {
            {
                path.reset();
                // The outline starts at the bottom-right, curves along the bottom and left, then
                // runs straight to (511.51, 0) and back down.
                path.moveTo(512.33f, 448.7f);
                path.cubicTo(512.33f, 448.7f, 499.13f, 456.93f, 479.36f, 469.7f);
                path.cubicTo(448.92f, 486.73f, 387.33f, 516.39f, 338.16f, 512.17f);
                path.cubicTo(310.11f, 483.15f, 241.38f, 395.1f, 241.38f, 395.1f);
                // Straight segments step down and left through (179.39, 303.59) and (104.6,
                // 238.64) to the left edge.
                path.lineTo(179.39f, 303.59f);
                path.lineTo(104.6f, 238.64f);
                path.lineTo(0.3f, 176.65f);
                path.cubicTo(0.3f, 176.65f, -2.33f, 149.75f, 8.0f, 112.36f);
                path.cubicTo(18.54f, 71.88f, 39.38f, 29.88f, 64.44f, 1.15f);
                path.lineTo(511.51f, 0.0f);
                // The path ends on its start point without close(), so the outline finishes where
                // it began.
                path.lineTo(512.33f, 448.7f);

                // Scales the design points to pixels in place. This happens only once, because the
                // path was reset above.
                path.transform(matrix);

                // Paint.reset in the next setPaintOptions call clears the xfermode from fillPaint.
                if (eraseMode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                androidx.compose.ui.platform.z_2.f(canvas, path, FeatherIconPainter.fillPaint, path, strokePaint);
            }

            // Sets a transparent stroke, butt cap, miter join and a miter limit of 4 * scale.
            setPaintOptions(3, 2, 0, 1);

            // Pops the save made after the matrix was set. The restore below pops the first save.
            canvas.restore();
        }

        {
            setPaintOptions();
            canvas.restore();
        }
    }
}
