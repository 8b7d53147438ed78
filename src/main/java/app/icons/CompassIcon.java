/*
 * Draws five filled pieces in a 512-unit source box. One is a ring around the point (275.31,
 * 275.4); the other four are wedges of a larger disc of radius about 275 with the same center.
 * draw works out one uniform scale, centers the box, and builds each piece in the shared static
 * path in source units. It then scales that path with the matrix and draws it with the shared
 * paints. Between pieces, applyPaintOptions rebuilds the paints so each piece starts from known
 * settings. drawOutlined calls draw with strokeOnly set, so only outlines are drawn.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;
import drawing.PaintSteps;
import drawing.PathDrawer;

public final class CompassIcon extends VectorIcon {

    /**
     * Shared by every instance and set at the start of draw; option 2 reads it, so paints rebuilt
     * before draw runs use the previous scale.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Rebuilds the paints, then applies each code in order: 0 black fill, 1 miter join, 2 miter
     * limit of 4 × scale, 3 butt cap, 4 fully transparent stroke. Other codes are ignored by the
     * switch. A null element throws NullPointerException on unboxing. strokePaint is not reset
     * here, so earlier stroke settings carry over unless setUpPaints or an option replaces them.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer option : options) {
            switch (option) {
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
        float w = width / 512;
        scale = height / 512;

        // Example: width 256 and height 1024 give w = 0.5 and scale = 2, so scale becomes 0.5 and
        // the 512-unit box becomes 256 pixels wide.
        if (w < scale) scale = w;

        applyPaintOptions();

        canvas.save();
        // Side length of the scaled box in pixels, passed with each dimension and offset to work
        // out the translation on that axis.
        float scaledSize = scale * 512;
        canvas.translate(
            androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2f, offsetX),
            androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2f, offsetY)
        );

        matrix.reset();
        // Scales the path itself rather than the canvas, so the coordinates below stay in source
        // units until each path.transform call.
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // Before the first piece, the stroke is transparent with butt cap, miter join and a miter
        // limit of 4 × scale. In normal mode only the fill shows.
        strokePaint.setStrokeMiter(scale * 4);
        {
            // Shrinks everything to 93% about the translated origin. The farthest coordinate,
            // 550.81, maps to 550.81 × 0.93 ≈ 512.25, close to the 512-unit box that scale was
            // worked out for.
            canvas.scale(0.93f, 0.93f);

            canvas.save();
            canvas.save();
            canvas.save();

            fillPaint.setColor(Color.parseColor("#000000"));

            path.reset();

            // First piece, the lower-right wedge: from the ring's edge at (376.01, 275.4) in to
            // (207.88, 349.98), out to the disc edge at (103.19, 490.32), along the outer arc to
            // (549.44, 249.32), then back in to the ring.
            path.moveTo(376.01f, 275.4f);

            path.cubicTo(
                376.01f,
                330.93f,
                330.84f,
                376.11f,
                275.31f,
                376.11f
            );

            path.cubicTo(
                249.36f,
                376.11f,
                225.76f,
                366.15f,
                207.88f,
                349.98f
            );

            path.lineTo(
                103.19f,
                490.32f
            );

            path.cubicTo(
                150.34f,
                528.13f,
                210.16f,
                550.81f,
                275.31f,
                550.81f
            );

            path.cubicTo(
                427.41f,
                550.81f,
                550.71f,
                427.5f,
                550.71f,
                275.41f
            );

            path.cubicTo(
                550.71f,
                266.6f,
                550.25f,
                257.91f,
                549.44f,
                249.32f
            );

            path.lineTo(
                374.69f,
                259.92f
            );

            path.cubicTo(
                375.48f,
                264.98f,
                376.01f,
                270.13f,
                376.01f,
                275.4f
            );

            // Converts the finished outline to pixels. It must come after the last segment and
            // before drawing; otherwise the piece is drawn at source size.
            path.transform(matrix);

            if (applyClear) {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }

            // Outline mode gives the stroke the inherited stroke color and width and draws only
            // the stroke. Otherwise the fill is drawn first and the stroke on top of it.
            if (strokeOnly) {
                strokePaint.setColor(VectorIcon.strokeColor);
                strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
                canvas.drawPath(path, strokePaint);
            } else {
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            canvas.restore();

            // Rebuilds the paints for the next piece with a transparent stroke, butt cap, miter
            // join and miter limit. Code 0 is not in this list, so this call does not set the
            // black fill.
            applyPaintOptions(4, 3, 1, 2);

            androidx.appcompat.widget.o0_2.i("#000000", fillPaint, canvas, path);

            // Second piece: a narrow wedge between the ring near (368.73, 237.99) and the disc
            // edge from (528.27, 166.46) to (541.48, 204.6).
            path.moveTo(371.87f, 247.03f);
            path.lineTo(541.48f, 204.6f);

            path.cubicTo(
                537.99f,
                191.47f,
                533.57f,
                178.73f,
                528.27f,
                166.46f
            );
            path.lineTo(368.73f, 237.99f);
            path.cubicTo(
                369.91f,
                240.94f,
                370.97f,
                243.96f,
                371.87f,
                247.03f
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

            // From here on, code 0 is also passed, so every rebuild sets the fill to black as
            // well.
            applyPaintOptions(4, 3, 1, 2, 0);

            // Third piece, the ring. The outer circle has radius 88.46 (363.77 − 275.31) and is
            // traced bottom, right, top, left.
            PathDrawer.beginPath(canvas, path, 275.31f, 363.87f);
            path.cubicTo(324.09f, 363.87f, 363.77f, 324.18f, 363.77f, 275.4f);
            path.cubicTo(363.77f, 226.62f, 324.09f, 186.94f, 275.31f, 186.94f);
            path.cubicTo(226.53f, 186.94f, 186.85f, 226.62f, 186.85f, 275.4f);
            path.cubicTo(186.85f, 324.18f, 226.53f, 363.87f, 275.31f, 363.87f);

            // The inner circle has radius 45.84 (321.15 − 275.31) and is traced top, right,
            // bottom, left, the opposite direction to the outer one. Under Path's default winding
            // fill the centre therefore stays empty. Tracing both circles the same way would fill
            // the hole.
            path.moveTo(
                275.31f,
                229.56f
            );

            path.cubicTo(
                300.63f,
                229.56f,
                321.15f,
                250.09f,
                321.15f,
                275.41f
            );

            path.cubicTo(
                321.15f,
                300.72f,
                300.63f,
                321.24f,
                275.31f,
                321.24f
            );

            path.cubicTo(
                249.99f,
                321.24f,
                229.47f,
                300.72f,
                229.47f,
                275.4f
            );

            path.cubicTo(
                229.47f,
                250.08f,
                249.99f,
                229.56f,
                275.31f,
                229.56f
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

            applyPaintOptions(4, 3, 1, 2, 0);

            // Fourth piece, the lower-left wedge: from the disc edge at (2.58, 313.43) round to
            // (70.19, 459.12), in to (198.67, 340.56), along the ring to (175.36, 287.16), and
            // back out.
            PathDrawer.beginPath(canvas, path, 2.58f, 313.43f);

            path.cubicTo(
                10.27f,
                369.01f,
                34.49f,
                419.29f,
                70.19f,
                459.12f
            );

            path.lineTo(
                198.67f,
                340.56f
            );

            path.cubicTo(
                186.1f,
                325.8f,
                177.73f,
                307.4f,
                175.36f,
                287.16f
            );

            path.lineTo(
                2.58f,
                313.43f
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

            applyPaintOptions(4, 3, 1, 2, 0);

            // Fifth piece, the large upper-left wedge. It runs from the ring top at (275.31,
            // 174.7) out to (506.87, 126.4), round the outer arc through (275.31, 0) to (0.1,
            // 268.15), then back to the ring at (174.68, 274.04). Its radius of 275.31 matches the
            // 275.41 of the first piece's arc.
            PathDrawer.beginPath(canvas, path, 275.31f, 174.7f);

            path.cubicTo(
                312.92f,
                174.7f,
                345.74f,
                195.47f,
                363.03f,
                226.1f
            );

            path.lineTo(
                506.87f,
                126.4f
            );

            path.cubicTo(
                457.85f,
                50.39f,
                372.49f,
                0.0f,
                275.31f,
                0.0f
            );

            path.cubicTo(
                125.65f,
                0.0f,
                3.95f,
                119.41f,
                0.1f,
                268.15f
            );

            path.lineTo(
                174.68f,
                274.04f
            );

            path.cubicTo(
                175.42f,
                219.15f,
                220.24f,
                174.7f,
                275.31f,
                174.7f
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

            applyPaintOptions(4, 3, 1, 2, 0);

            canvas.restore();

            applyPaintOptions(4, 3, 1, 2);
        }

        // In each of these calls, a helper's return value becomes the first option code, followed
        // by fixed codes. A returned value from 0 to 4 adds that setting; any other value is
        // ignored by the switch.
        applyPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        applyPaintOptions(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        canvas.restore();

        // Leaves the shared paints rebuilt with no options for whatever draws next with this
        // class.
        applyPaintOptions();
        canvas.restore();
    }

    /**
     * Sets the shared strokeOnly flag for a single draw call with clear mode off, then clears it.
     * Every piece is stroked with the inherited outline color and width, and nothing is filled.
     */
    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }
}
