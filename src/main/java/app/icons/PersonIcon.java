/*
 * Draws four ovals and one larger lobed closed shape in a 390-unit source box. Two tall ovals sit
 * at the top, two smaller ones at the sides, and the large shape lies beneath the tall pair. draw
 * works out one uniform scale, centers the box, and builds each piece in the shared static path in
 * source units. It then scales that path with the matrix and draws it with the shared paints.
 * applyPaintOptions rebuilds the paints between pieces. drawOutlined calls draw with strokeOnly
 * set so that only outlines are drawn.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;
import drawing.PathDrawer;

public final class PersonIcon extends VectorIcon {

    /**
     * Shared by every instance and set at the start of draw; option 1 reads it for the miter
     * limit.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Rebuilds the paints, then applies each code in order: 0 miter join, 1 miter limit of 4 ×
     * scale, 2 butt cap, 3 fully transparent stroke. Other codes are ignored. A null element
     * throws NullPointerException on unboxing. No code here sets a fill color, and only fillPaint
     * is reset.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer option : options) {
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

    @Override
    public void draw(
            Canvas canvas, float width, float height,
            float offsetX, float offsetY, boolean applyClear
    ) {
        float w = width / 390;
        scale = height / 390;

        // Example: width 780 and height 390 give w = 2 and scale = 1, so scale stays 1 and the
        // icon is 390 pixels square.
        if (w < scale) scale = w;

        applyPaintOptions();

        canvas.save();
        // Side of the scaled box in pixels, used with each dimension and offset to work out the
        // translation on that axis.
        float scaledSize = scale * 390;
        canvas.translate(
                androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2f, offsetX),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2f, offsetY)
        );

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The stroke starts transparent with butt cap, miter join and a miter limit of 4 × scale,
        // so in normal mode only fills show.
        strokePaint.setStrokeMiter(scale * 4);
        {
            // A factor of 1.0 keeps the size set by the matrix. Changing these factors would
            // resize every piece about the translated origin.
            canvas.scale(1.0f, 1.0f);

            canvas.save();
            canvas.save();
            {
                canvas.save();

                path.reset();

                // First tall oval, centered at (132.64, 102.03) with half-width 56.51 (189.15 −
                // 132.64) and half-height about 75.84, built from four cubic quarters starting at
                // its bottom.
                path.moveTo(132.64f, 177.86f);
                path.cubicTo(163.8f, 177.86f, 189.15f, 143.84f, 189.15f, 102.03f);
                path.cubicTo(189.15f, 60.21f, 163.8f, 26.18f, 132.64f, 26.18f);
                path.cubicTo(101.49f, 26.18f, 76.14f, 60.21f, 76.14f, 102.03f);
                path.cubicTo(76.14f, 143.84f, 101.49f, 177.86f, 132.64f, 177.86f);

                // Converts the finished oval to pixels; this must follow the last segment and
                // precede drawing.
                path.transform(matrix);

                if (applyClear) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                // Outline mode gives the stroke the inherited color and width and draws only the
                // stroke. Otherwise the fill goes first and the stroke on top.
                if (strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();

                // Rebuilds with transparent stroke, butt cap, miter join and miter limit for the
                // next piece.
                applyPaintOptions(3, 2, 0, 1);

                // Large lower shape. It starts on the right at (300.25, 251.63), rises over the
                // top near (191.84, 187.54), and goes down the left side to the bottom at (107.55,
                // 362.62). It then dips through (190.3, 329.58), reaches (274.79, 363.94), and
                // climbs back up the right side.
                PathDrawer.beginPath(canvas, path, 300.25f, 251.63f);

                path.cubicTo(
                        299.09f, 250.05f, 297.98f, 248.56f, 297.38f, 247.28f
                );

                path.cubicTo(
                        284.75f, 220.23f, 250.11f, 188.35f, 194.0f, 187.56f
                );

                path.lineTo(191.84f, 187.54f);

                path.cubicTo(
                        136.59f, 187.54f, 102.21f, 217.74f, 88.46f, 246.01f
                );

                path.cubicTo(
                        87.99f, 246.98f, 86.94f, 248.23f, 85.83f, 249.56f
                );

                path.cubicTo(84.52f, 251.12f, 83.23f, 252.71f, 82.12f, 254.44f);
                path.cubicTo(70.5f, 272.51f, 64.58f, 292.86f, 65.45f, 311.74f);
                path.cubicTo(66.37f, 331.77f, 74.76f, 347.87f, 89.03f, 357.05f);
                path.cubicTo(94.8f, 360.75f, 101.02f, 362.62f, 107.55f, 362.62f);

                path.cubicTo(
                        121.02f, 362.62f, 133.35f, 355.04f, 147.63f, 346.25f
                );

                path.cubicTo(
                        156.72f, 340.65f, 166.1f, 334.88f, 176.52f, 330.56f
                );

                path.cubicTo(
                        177.69f, 330.17f, 182.47f, 329.58f, 190.3f, 329.58f
                );

                path.cubicTo(
                        199.61f, 329.58f,
                        206.29f, 330.41f, 207.72f, 330.9f
                );

                path.cubicTo(
                        217.89f, 335.39f,
                        226.83f, 341.29f, 235.47f, 346.97f
                );

                path.cubicTo(
                        248.71f, 355.7f,
                        261.22f, 363.94f, 274.79f, 363.94f
                );

                path.cubicTo(
                        280.62f, 363.94f,
                        286.26f, 362.4f, 291.59f, 359.38f
                );

                path.cubicTo(
                        320.97F, 342.69f, 326.57F, 296.89F, 304.07F, 257.29F
                );

                // Ends exactly on the starting point, (300.25, 251.63), so the fill region closes
                // where the outline began.
                path.cubicTo(302.94F, 255.30F, 301.60F, 253.45F, 300.25F, 251.63f);

                path.transform(matrix);

                if (applyClear) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                if (strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();

                applyPaintOptions(3, 2, 0, 1);

                // Second tall oval, centered at (252.8, 102.03) with the same half-width, 56.51
                // (309.3 − 252.8), and height as the first. The pair mirror each other about x =
                // 192.72.
                PathDrawer.beginPath(canvas, path, 252.8f, 177.86f);

                path.cubicTo(
                        283.94f, 177.86f,
                        309.3f, 143.84f, 309.3f, 102.03f
                );

                path.cubicTo(309.3f, 60.21f, 283.94f, 26.18f, 252.8f, 26.18f);
                path.cubicTo(221.63f, 26.18f, 196.29f, 60.21f, 196.29f, 102.03f);
                path.cubicTo(196.28f, 143.84f, 221.63f, 177.86f, 252.8f, 177.86f);

                path.transform(matrix);

                if (applyClear) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                if (strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();

                applyPaintOptions(3, 2, 0, 1);

                // Right side oval, centered at (345.6, 197.88) with half-width 44.53 and
                // half-height 58.96 (256.84 − 197.88). Its right edge, at 390.13, reaches the edge
                // of the 390-unit box.
                PathDrawer.beginPath(canvas, path, 345.6f, 138.92f);

                path.cubicTo(
                        320.62f, 138.92f,
                        301.07f, 164.82f, 301.07f, 197.88f
                );
                path.cubicTo(301.07f, 230.94f, 320.63f, 256.84f, 345.6f, 256.84f);
                path.cubicTo(370.56f, 256.84f, 390.13f, 230.94f, 390.13f, 197.88f);
                path.cubicTo(390.13f, 164.82f, 370.57f, 138.92f, 345.6f, 138.92f);

                path.transform(matrix);

                if (applyClear) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                if (strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();

                applyPaintOptions(3, 2, 0, 1);

                // Left side oval, centered at (44.53, 197.88) with its left edge at x = 0.
                // Together with the right oval it spans the full width, which is why scale divides
                // by 390.
                PathDrawer.beginPath(canvas, path, 89.05f, 197.88f);

                path.cubicTo(
                        89.05f, 164.82f, 69.49f, 138.92f, 44.53f, 138.92f
                );

                path.cubicTo(
                        19.56f, 138.92f, 0.0f, 164.82f, 0.0f, 197.88f
                );
                path.cubicTo(
                        0.0f, 230.94f, 19.56f,
                        256.84f, 44.53f, 256.84f
                );
                path.cubicTo(
                        69.49f, 256.84f,
                        89.05f, 230.94f, 89.05f, 197.88f
                );
                path.transform(matrix);

                if (applyClear) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }

                if (strokeOnly) {
                    strokePaint.setColor(VectorIcon.strokeColor);
                    strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();

                applyPaintOptions(3, 2, 0, 1);

            }
            canvas.restore();

            // The helper calls below put a returned value first, followed by fixed codes; a
            // returned value from 0 to 3 adds that setting, and any other value is ignored.
            applyPaintOptions(3, 2, 0, 1);
        }
        canvas.restore();

        applyPaintOptions(3, 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);

        canvas.restore();

        // Leaves the shared paints rebuilt with no options for whatever draws next with this
        // class.
        applyPaintOptions();
        canvas.restore();
    }

    /**
     * Sets the shared strokeOnly flag for one draw call with clear mode off, then clears it. Each
     * piece is stroked with the inherited color and width, and nothing is filled.
     */
    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }
}
