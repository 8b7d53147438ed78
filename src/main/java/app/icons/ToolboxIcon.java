/*
 * Draws a shape traced in units up to 548 wide and 512 tall, fitted into a 512-unit box by a 0.93
 * canvas scale and centred in a w by h area offset by left and top. The first path is a rounded
 * outer outline with a circular cut-out; o0_2.i is then called with the shared path, and a smaller
 * disc on the same centre is appended and drawn. Paints, path, matrix and scale are static and
 * shared by every instance, configurePaints rebuilds the paints from style codes between steps,
 * and drawOutlined reruns draw with strokeOnly set.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.CanvasTransforms;
import drawing.PaintSteps;

public final class ToolboxIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    // Each style code applies one paint attribute after the paints are reset.
    public static void configurePaints(Integer... styles) {
        // Codes: 0 black fill, 1 miter join, 2 miter limit of 4 × scale, 3 butt cap, 4 transparent
        // stroke. Only fillPaint is reset directly, unknown codes are skipped, and a null code
        // throws when unboxed.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int style : styles) {
            switch (style) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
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
    public final void draw(Canvas canvas, float w, float h, float left, float top, boolean clear) {
        float x = w / 512f;
        float y = h / 512f;

        // For w 600 and h 512, x is about 1.17 and y is 1, so scale is 1 and the horizontal offset
        // below is 300 − 256 = 44 plus left.
        scale = x < y ? x : y;
        configurePaints();
        canvas.save();
        canvas.translate(w / 2f - 512f * scale / 2f + left, h / 2f - 512f * scale / 2f + top);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Transparent stroke, so a normal draw shows only the fill unless strokeOnly replaces the
        // colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // The outline reaches x 548.16; scaling by 0.93 about the box corner brings that to about
        // 509.8 and the height 511.63 to about 475.8, inside the 512 box.
        canvas.scale(0.93f, 0.93f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Outer contour: a rounded rectangle with a raised band along the top between x 151.6 and
        // 396.57, traced from the top-right corner.
        path.moveTo(526.76f, 131.04f);
        path.cubicTo(512.48f, 116.77f, 495.26f, 109.63f, 475.08f, 109.63f);
        path.lineTo(411.13f, 109.63f);
        path.lineTo(396.57f, 70.81f);
        path.cubicTo(392.96f, 61.48f, 386.34f, 53.44f, 376.73f, 46.68f);
        path.cubicTo(367.11f, 39.92f, 357.27f, 36.54f, 347.18f, 36.54f);
        path.lineTo(201f, 36.54f);
        path.cubicTo(190.91f, 36.54f, 181.06f, 39.92f, 171.44f, 46.68f);
        path.cubicTo(161.83f, 53.44f, 155.22f, 61.48f, 151.6f, 70.81f);
        path.lineTo(137.04f, 109.63f);
        path.lineTo(73.09f, 109.63f);
        path.cubicTo(52.91f, 109.63f, 35.69f, 116.77f, 21.41f, 131.04f);
        path.cubicTo(7.14f, 145.32f, 0, 162.54f, 0, 182.72f);
        path.lineTo(0, 438.53f);
        path.cubicTo(0, 458.71f, 7.14f, 475.94f, 21.41f, 490.21f);
        path.cubicTo(35.69f, 504.49f, 52.91f, 511.63f, 73.09f, 511.63f);
        path.lineTo(475.08f, 511.63f);
        path.cubicTo(495.25f, 511.63f, 512.48f, 504.49f, 526.75f, 490.21f);
        path.cubicTo(541.03f, 475.94f, 548.16f, 458.71f, 548.16f, 438.53f);
        path.lineTo(548.16f, 182.72f);
        path.cubicTo(548.17f, 162.54f, 541.03f, 145.32f, 526.76f, 131.04f);
        // Second contour: a circle of radius about 127.9 centred at (274.08, 310.63). It runs the
        // opposite way round from the outer contour, which makes it a hole under a non-zero
        // winding fill.
        path.moveTo(364.45f, 400.99f);
        path.cubicTo(339.42f, 426.02f, 309.3f, 438.54f, 274.08f, 438.54f);
        path.cubicTo(238.87f, 438.54f, 208.75f, 426.02f, 183.72f, 400.99f);
        path.cubicTo(158.69f, 375.97f, 146.18f, 345.84f, 146.18f, 310.63f);
        path.cubicTo(146.18f, 275.42f, 158.7f, 245.3f, 183.72f, 220.27f);
        path.cubicTo(208.75f, 195.24f, 238.87f, 182.73f, 274.08f, 182.73f);
        path.cubicTo(309.3f, 182.73f, 339.42f, 195.24f, 364.45f, 220.27f);
        path.cubicTo(389.48f, 245.3f, 401.99f, 275.42f, 401.99f, 310.63f);
        path.cubicTo(401.99f, 345.84f, 389.48f, 375.96f, 364.45f, 400.99f);
        // Both contours are mapped to pixels together, once tracing is complete.
        path.transform(matrix);
        if (clear) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode draws only the stroke with the inherited colour and width; otherwise the
        // fill goes first, then the transparent stroke.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Restores the stroke attributes after the reset, leaving fillPaint at its base state when
        // o0_2.i is called with it.
        configurePaints(4, 3, 1, 2);
        o0_2.i("#000000", fillPaint, canvas, path);
        // Appends a disc of radius about 82.2 on the cut-out's centre, leaving a ring about 45.7
        // units wide between it and the hole's edge.
        path.moveTo(274.08f, 228.4f);
        path.cubicTo(251.43f, 228.4f, 232.07f, 236.44f, 215.98f, 252.53f);
        path.cubicTo(199.9f, 268.62f, 191.86f, 287.98f, 191.86f, 310.63f);
        path.cubicTo(191.86f, 333.28f, 199.9f, 352.65f, 215.98f, 368.73f);
        path.cubicTo(232.07f, 384.81f, 251.43f, 392.86f, 274.08f, 392.86f);
        path.cubicTo(296.73f, 392.86f, 316.1f, 384.81f, 332.19f, 368.73f);
        path.cubicTo(348.27f, 352.65f, 356.31f, 333.28f, 356.31f, 310.63f);
        path.cubicTo(356.31f, 287.98f, 348.27f, 268.62f, 332.19f, 252.53f);
        path.cubicTo(316.1f, 236.45f, 296.73f, 228.4f, 274.08f, 228.4f);
        path.transform(matrix);
        // Set again because the configurePaints call in between reset fillPaint and dropped its
        // transfer mode.
        if (clear) {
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
        // Code 0 restores the black fill as the paints are reset once more.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // Each helper runs on the canvas first and its int result becomes the first style code;
        // results outside 0–4 are ignored by the switch.
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        configurePaints(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // Ends with the paints in their base state for whatever draws next.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float left, float top) {
        strokeOnly = true;
        // Outline mode is on for this one call and draw runs with clear false, so no clear
        // transfer mode is used.
        draw(canvas, w, h, left, top, false);
        strokeOnly = false;
    }
}
