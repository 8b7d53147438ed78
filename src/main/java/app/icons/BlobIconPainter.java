/*
 * Draws one filled blob shape, made of five cubic curves in a 483 by 512 design box, scaled evenly
 * to fit the given area. draw works out scale first, then resets the paints through
 * setPaintOptions, moves the canvas, builds the path and scales it with the matrix before drawing.
 * All fields are static, so every instance and call shares them and each call overwrites them.
 * scale must be set before setPaintOptions runs with option 1, because that option reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;

import com.applovin.impl.IconPaintHelper;

public final class BlobIconPainter extends VectorIcon {
    /**
     * Pixels per design unit from the most recent draw call.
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
        // Only fillPaint is reset here, so strokePaint keeps any setting that neither setUpPaints
        // nor the switch changes.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Options apply in argument order. A value outside 0 to 3 matches no case and is ignored,
        // and a null element throws when it is unboxed to int.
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
            // The tighter axis wins. For a 966 by 512 area, scaleX is 2 and scaleY is 1, so scale
            // is 1 and the icon stays 483 by 512 pixels without distortion.
            float scaleX = widthSpace / 483f;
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
                androidx.appcompat.widget.o0_2.a(scale, 483f, widthSpace, 2f, startX),
                androidx.appcompat.widget.o0_2.a(scale, 512f, heightSpace, 2f, startY));
        }

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        {final int m = 0;

            // m is 0, so the stroke color is fully transparent.
            strokePaint.setColor(Color.argb(m, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            // The offset is multiplied by scale so it stays in proportion to the drawn size.
            CanvasTransforms.applyTransform(canvas, 0, 0.18f * scale, 1f, 1f);
        }

        {
            {
                fillPaint.setColor(Color.parseColor("#010101"));
                path.reset();
                path.moveTo(147.94f, 1.50f);
                path.cubicTo(273.85f, -13.19f, 423.01f, 82.98f, 465.86f, 176.72f);
                path.cubicTo(516.22f, 286.89f, 444.88f, 390.76f, 407.10f, 427.49f);
                path.cubicTo(369.33f, 464.21f, 288.54f, 549.20f, 163.68f, 493.59f);
                path.cubicTo(71.35f, 442.17f, 3.67f, 272.20f, 0.00f, 201.90f);
                path.cubicTo(4.20f, 157.83f, -7.34f, 37.17f, 147.94f, 1.50f);

                // Converts the design coordinates to pixels in place. The path is reset before it
                // is built, so the matrix is applied only once per draw.
                path.transform(matrix);

                // Paint.reset inside the next setPaintOptions call removes the clear xfermode from
                // fillPaint again.
                if (eraseMode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
            }

            // Sets a transparent stroke, butt cap, miter join and a miter limit of 4 * scale.
            setPaintOptions(3, 2, 0, 1);

            {
                fillPaint.setColor(Color.parseColor("#010101"));
            }

            canvas.restore();
        }

        {
            setPaintOptions();
            // Together with the restore above, this pops both saves made in this method.
            canvas.restore();
        }
    }
}
