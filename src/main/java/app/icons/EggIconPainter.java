/*
 * Draws one filled egg-like shape, made of five cubic curves in a 489 by 512 design box, scaled
 * evenly to fit the given area. draw sets scale, resets the paints, moves the canvas and then
 * scales the path with the matrix before drawing it. The paints, path, matrix and scale are
 * static, so all instances and calls share them. setPaintOptions reads scale for option 1, so draw
 * computes scale before any call to it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class EggIconPainter extends VectorIcon {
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
        // fillPaint.reset also drops any clear xfermode that erase mode set on it.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Options run in argument order. Values outside 0 to 3 are ignored, and a null element
        // throws when it is unboxed.
        for (int option : options) {
            switch (option) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    // The miter limit follows scale, so a scale of 0.5 gives 2.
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
            // For a 489 by 1024 area, scaleX is 1 and scaleY is 2, so scale is 1 and the icon
            // keeps its proportions.
            float scaleX = widthSpace / 489f;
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
            canvas.translate(
                    androidx.appcompat.widget.o0_2.a(scale, 489f, widthSpace, 2f, startX),
                    androidx.appcompat.widget.o0_2.a(scale, 512f, heightSpace, 2f, startY));
        }

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        {
            final int m = 0;

            // Alpha m of 0 makes the stroke color transparent.
            strokePaint.setColor(Color.argb(m, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            // Scaling by 1 on both axes leaves the canvas as it was.
            canvas.scale(1f, 1f);

            canvas.save();
        }

        {
            {
                {
                    fillPaint.setColor(Color.parseColor("#010101"));
                    // Erase mode is set before the path is built, and it holds until
                    // setPaintOptions resets fillPaint.
                    if (eraseMode) {
                        fillPaint.setXfermode(clearXfermode);
                        strokePaint.setXfermode(clearXfermode);
                    }
                    path.reset();
                    // The points are design units, so they must be scaled by the matrix before
                    // drawing. Some control points fall just outside the box.
                    path.moveTo(146.96f, 50.38f);
                    path.cubicTo(334.19f, -22.70f, 382.91f, -6.0f, 439.99f, 35.76f);
                    path.cubicTo(497.06f, 77.52f, 510.80f, 204.27f, 448.34f, 321.13f);
                    path.cubicTo(383.61f, 442.23f, 314.70f, 551.50f, 172.71f, 498.61f);
                    path.cubicTo(30.73f, 445.71f, -6.16f, 307.21f, 0.80f, 246.65f);
                    path.cubicTo(5.74f, 203.72f, 27.25f, 113.72f, 146.96f, 50.38f);

                    // Converts the path to pixels in place, once per draw, because the path was
                    // reset above.
                    path.transform(matrix);

                    androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
                }

                // Sets a transparent stroke, butt cap, miter join and a miter limit of 4 * scale.
                setPaintOptions(3, 2, 0, 1);

                {
                    fillPaint.setColor(Color.parseColor("#010101"));
                }

                canvas.restore();
            }
        }

        {
            // Resets fillPaint to fill style before the last restore.
            setPaintOptions();
            canvas.restore();
        }
    }
}
