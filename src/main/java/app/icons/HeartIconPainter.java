/*
 * Draws a gray heart in a 645 by 585 design box, scaled evenly to fit the given area. draw
 * computes scale, resets the static paints, moves the canvas, then builds the heart path, scales
 * it with the matrix and draws it as fill plus stroke, or as stroke only when strokeOnly is set.
 * Five canvas saves are matched by five restores in nested order. Option 2 of setPaintOptions
 * reads scale, so scale is set before the paints are configured.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class HeartIconPainter extends VectorIcon {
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
        // fillPaint is reset on every call, which also removes a clear xfermode set for erase
        // mode.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Option 0 sets the gray fill, and 1 to 4 set the stroke join, miter, cap and transparent
        // color. Unknown values are ignored, and null elements throw on unboxing.
        for (int option : options) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#888888"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit scales with the icon. A scale of 1.5 gives 6.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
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
            // For a 1290 by 585 area, scaleX is 2 and scaleY is 1, so scale is 1 and the heart is
            // 645 by 585 pixels.
            float scaleX = widthSpace / 645f;
            float scaleY = heightSpace / 585f;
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
                    androidx.appcompat.widget.o0_2.a(scale, 645f, widthSpace, 2f, startX),
                    androidx.appcompat.widget.o0_2.a(scale, 585f, heightSpace, 2f, startY));
        }

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        {
            final int m = 0;

            // Erase mode is set before the colors. setColor leaves the xfermode in place, so it
            // lasts until the next setPaintOptions call.
            if (eraseMode) {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }

            // m is 0, so the stroke is transparent unless strokeOnly sets its color.
            strokePaint.setColor(Color.argb(m, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            canvas.save();

            {
                canvas.save();
            }

            {
                fillPaint.setColor(Color.parseColor("#888888"));
                path.reset();
                // The outline starts at the bottom point, runs up the left lobe, and dips at the
                // top center through two straight segments.
                path.moveTo(297.30f, 550.87f);
                path.cubicTo(283.52f, 535.43f, 249.13f, 505.34f, 220.86f, 483.99f);
                path.cubicTo(137.12f, 420.75f, 125.72f, 411.60f, 91.72f, 380.29f);
                path.cubicTo(29.03f, 322.57f, 2.41f, 264.58f, 2.50f, 185.95f);
                path.cubicTo(2.55f, 147.57f, 5.17f, 132.78f, 15.91f, 110.15f);
                path.cubicTo(34.15f, 71.77f, 61.01f, 43.24f, 95.36f, 25.80f);
                path.cubicTo(119.69f, 13.44f, 131.68f, 7.95f, 172.30f, 7.73f);
                path.cubicTo(214.80f, 7.49f, 223.74f, 12.45f, 248.74f, 26.18f);
                path.cubicTo(279.16f, 42.90f, 310.48f, 78.62f, 316.95f, 103.99f);
                // (320.95, 119.66) is the notch between the two lobes.
                path.lineTo(320.95f, 119.66f);
                path.lineTo(330.81f, 98.08f);
                // Draws the right lobe, which reaches past x 645 in its control points.
                path.cubicTo(386.53f, -23.89f, 564.41f, -22.07f, 626.31f, 101.11f);
                path.cubicTo(645.95f, 140.19f, 648.11f, 223.62f, 630.69f, 270.62f);
                path.cubicTo(607.98f, 331.93f, 565.31f, 378.67f, 466.69f, 450.30f);
                path.cubicTo(402.01f, 497.27f, 328.80f, 568.35f, 323.71f, 578.33f);
                // Returns to (297.30, 550.87), closing the outline at the bottom point.
                path.cubicTo(317.79f, 589.92f, 323.42f, 580.14f, 297.30f, 550.87f);

                // Scales the path into pixels in place, once per draw.
                path.transform(matrix);

                // In strokeOnly mode only the outline is drawn, using the shared VectorIcon color
                // and width. Otherwise the fill is drawn, then the stroke.
                if (VectorIcon.strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                // Pops the save made just before the path was built.
                canvas.restore();
            }

            // Sets a transparent stroke, butt cap, miter join and a miter limit of 4 * scale.
            setPaintOptions(4, 3, 1, 2);

            {
                fillPaint.setColor(Color.parseColor("#888888"));

                canvas.save();

                // The restore right after undoes this translation before anything is drawn with
                // it.
                canvas.translate(129.29f * scale, -64.29f * scale);

                canvas.restore();
            }
        }

        {
            setPaintOptions(4, 3, 1, 2, 0);
            // Pops the save made right after the erase setup.
            canvas.restore();
        }

        {
            setPaintOptions(4, 3, 1, 2);
            fillPaint.setColor(Color.parseColor("#888888"));
            // Pops the save made after the matrix was set.
            canvas.restore();
        }
        {
            setPaintOptions();
            // Pops the first save, returning the canvas to its state before draw.
            canvas.restore();
        }
    }

    /**
     * Draw the outline of the icon using the default parameters.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float widthSpace, float heightSpace, float startX, float startY) {
        // strokeOnly is static, so the outline mode also applies to any other draw that reads it.
        // It is cleared only if draw returns normally.
        strokeOnly = true;
        draw(canvas, widthSpace, heightSpace, startX, startY, false);
        strokeOnly = false;
    }
}
