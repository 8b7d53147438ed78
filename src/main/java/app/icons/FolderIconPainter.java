/*
 * Draws a folder-like icon from two black paths, a rectangle and a shape with looped curves on
 * top, in a 512 by 512 design box. draw computes scale, resets the static paints, moves the
 * canvas, scales the canvas by a further 1.2, then scales each path with the matrix and draws it.
 * In strokeOnly mode each path is stroked with the shared VectorIcon color and width and not
 * filled, which is how drawOutlined reuses draw. All fields are static and shared across
 * instances, and option 2 of setPaintOptions reads scale, so scale must be set first.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class FolderIconPainter extends VectorIcon {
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
        // Each call starts from a reset fillPaint, so fill settings from earlier calls do not
        // carry over.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Option 0 here sets the fill color, so these numbers differ from the 0 to 3 scheme in the
        // other painters. Unknown values are ignored, and a null element throws.
        for (int option : options) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit follows scale. A scale of 0.25 gives 1.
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
            // Both divisors are 512, so the shorter side decides. A 1024 by 768 area gives a scale
            // of 1.5.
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
            // The drawn icon size in pixels before the 1.2 canvas scale applies.
            final float loadH = scale * 512f;

            canvas.translate(
                androidx.compose.animation.ScaleHelper.centerOffset(widthSpace, loadW, 2f, startX),
                androidx.compose.animation.ScaleHelper.centerOffset(heightSpace, loadH, 2f, startY));
        }

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        {final int m = 0;

            // m is 0, so the stroke is transparent unless strokeOnly replaces its color.
            strokePaint.setColor(Color.argb(m, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            // Everything drawn after this is 20% larger on top of the matrix scale. With a scale
            // of 0.5, one design unit becomes 0.6 pixels.
            canvas.scale(1.2f, 1.2f);

            canvas.save();
            canvas.save();
        }

        {
            {
                canvas.save();
                canvas.save();
            }

            {
                fillPaint.setColor(Color.parseColor("#000000"));
                // The lineTo corners trace a rectangle from (63.58, 200.27) to (363.18, 426.76).
                // Each quadTo repeats its own current point, so it adds no length.
                androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 63.58f, 200.27f, 363.18f, 200.27f);
                path.quadTo(363.18f, 200.27f, 363.18f, 200.27f);
                path.lineTo(363.18f, 426.76f);
                path.quadTo(363.18f, 426.76f, 363.18f, 426.76f);
                path.lineTo(63.58f, 426.76f);
                path.quadTo(63.58f, 426.76f, 63.58f, 426.76f);
                path.lineTo(63.58f, 200.27f);
                path.quadTo(63.58f, 200.27f, 63.58f, 200.27f);

                // Scales the rectangle to pixels in place before it is drawn.
                path.transform(matrix);

                if (eraseMode) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                // When strokeOnly is set, strokePaint takes the shared color and width and only
                // the outline is drawn. Otherwise the fill is drawn first, then the transparent
                // stroke.
                if (VectorIcon.strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();
            }

            // Makes the stroke transparent and sets butt cap, miter join and a miter limit of 4 *
            // scale for the next path.
            setPaintOptions(4, 3, 1, 2);
        }

        {
            {
                androidx.appcompat.widget.o0_2.i("#000000", fillPaint, canvas, path);
                // The first subpath is the outer shape. Its top curves meet at (213.38, 58.88),
                // and it returns to (332.66, 93.28) at the end.
                path.moveTo(332.66f, 93.28f);
                path.cubicTo(332.92f, 93.07f, 333.19f, 92.88f, 333.44f, 92.67f);
                path.cubicTo(342.98f, 84.79f, 353.14f, 69.35f, 347.37f, 40.52f);
                path.cubicTo(341.97f, 13.51f, 327.94f, 4.33f, 317.13f, 1.38f);
                path.cubicTo(298.21f, -3.78f, 274.52f, 5.51f, 244.72f, 29.76f);
                path.cubicTo(231.06f, 40.89f, 219.52f, 52.44f, 213.38f, 58.88f);
                path.cubicTo(207.24f, 52.44f, 195.7f, 40.89f, 182.04f, 29.76f);
                path.cubicTo(152.24f, 5.51f, 128.56f, -3.78f, 109.63f, 1.38f);
                path.cubicTo(98.82f, 4.33f, 84.79f, 13.51f, 79.39f, 40.52f);
                path.cubicTo(73.62f, 69.35f, 83.65f, 84.68f, 93.08f, 92.47f);
                path.cubicTo(93.41f, 92.75f, 93.77f, 93.01f, 94.11f, 93.28f);
                // The straight edges drop to y 177.27 and run between x 39.09 and 387.66. They
                // rise to about y 95 between x 195.38 and 231.38.
                path.lineTo(39.09f, 93.28f);
                path.lineTo(39.09f, 177.27f);
                path.lineTo(195.38f, 177.27f);
                path.lineTo(195.38f, 94.21f);
                path.lineTo(231.38f, 95.78f);
                path.lineTo(231.38f, 177.27f);
                path.lineTo(387.66f, 177.27f);
                path.lineTo(387.66f, 93.28f);
                path.lineTo(332.66f, 93.28f);
                // Starts the second closed loop, which runs back to (110.82, 70.99).
                path.moveTo(110.82f, 70.99f);
                path.cubicTo(105.63f, 66.7f, 104.25f, 58.29f, 106.71f, 45.99f);
                path.cubicTo(108.15f, 38.78f, 111.09f, 29.86f, 116.95f, 28.26f);
                path.cubicTo(117.59f, 28.08f, 118.6f, 27.9f, 120.03f, 27.9f);
                path.cubicTo(126.04f, 27.9f, 139.47f, 31.09f, 164.2f, 51.17f);
                path.cubicTo(171.56f, 57.14f, 178.34f, 63.36f, 183.81f, 68.66f);
                path.cubicTo(154.95f, 76.83f, 122.95f, 81.01f, 110.82f, 70.99f);
                // Starts the third closed loop, which runs back to (315.7, 71.19).
                path.moveTo(315.7f, 71.19f);
                path.cubicTo(302.94f, 81.73f, 269.58f, 77.26f, 241.75f, 69.82f);
                path.cubicTo(247.43f, 64.27f, 254.65f, 57.59f, 262.56f, 51.17f);
                path.cubicTo(293.18f, 26.31f, 306.47f, 27.35f, 309.81f, 28.26f);
                path.cubicTo(315.67f, 29.86f, 318.62f, 38.78f, 320.06f, 45.99f);
                path.cubicTo(323.76f, 64.53f, 317.7f, 69.54f, 315.7f, 71.19f);

                // Converts all three subpaths to pixels together.
                path.transform(matrix);

                if (eraseMode) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                // Uses the same strokeOnly choice as the rectangle, so both paths switch between
                // outline and fill together.
                if (VectorIcon.strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }
            }

            canvas.restore();
        }

        {
            // The trailing 0 sets fillPaint back to black after the reset.
            setPaintOptions(4, 3, 1, 2, 0);
            canvas.restore();
        }

        {
            setPaintOptions(4, 3, 1, 2);
            // The int returned by each helper goes through the same switch as the literal options.
            // Each call resets fillPaint first, so fillPaint leaves this block with what the last
            // call sets.
            setPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
            setPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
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
        }

        {
            setPaintOptions();
            canvas.restore();
        }
    }

    /**
     * Draw the outline of the icon using the default parameters.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float widthSpace, float heightSpace, float startX, float startY) {
        // strokeOnly is static, so it also affects any other draw that reads it until it is
        // cleared.
        strokeOnly = true;
        draw(canvas, widthSpace, heightSpace, startX, startY, false);
        // The flag is cleared only after draw returns normally.
        strokeOnly = false;
    }
}
