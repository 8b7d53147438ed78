/*
 * Draws a fixed vector icon onto an Android Canvas, sized to fit the requested width and height.
 * draw takes one uniform scale from a 512x512 design box and shifts the canvas. It then builds
 * each shape in the one shared path, scales it with the shared matrix and paints it with the
 * shared fill and stroke paints. Between shapes it calls applyPaintFlags to put the paint settings
 * back. All of these objects are static, so every instance and every call shares them, and scale
 * must be set before applyPaintFlags reads it. drawOutlined reuses draw in stroke-only mode.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;
import drawing.PathDrawer;

public final class VectorIconOne extends VectorIcon {
    /**
     * Uniform scale from the latest draw call; applyPaintFlags reads it for the miter limit, so
     * draw assigns it before the first flag call.
     */
    public static float scale;
    /**
     * The paints, path and matrix below are reused for every shape and every call, so each shape
     * must reset or rebuild their state before use.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies the setting selected by each flag.
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Flags apply in the order given, and values not listed fall through the switch with no
        // effect. The numbering differs from the other icon classes, where 0 selects the join
        // rather than the fill color.
        for (int flag : flags) {
            switch (flag) {
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit follows the icon size: with scale 1.5 it becomes 6.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // A fully transparent stroke, so in normal mode the stroke pass leaves nothing
                    // visible and the fill carries the shape.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height,
                     float effectScale, float effectOffset, boolean clearOverlap) {
        float originalWidth = 512f;
        float originalHeight = 512f;
        float scaleX = width / originalWidth;
        float scaleY = height / originalHeight;
        // The smaller ratio wins so the whole 512x512 design fits: width 1024 and height 768 give
        // ratios 2 and 1.5, so scale is 1.5 and the icon takes up 768x768.
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        // Called with no flags only after scale is set, so both paints start every draw from their
        // default styles.
        applyPaintFlags();
        canvas.save();

        float scaledWidth = originalWidth * scale;
        float scaledHeight = originalHeight * scale;
        // The offset is computed from the view size, the scaled box size and the effect argument,
        // with the same helper used on each axis.
        float translateX = androidx.compose.animation.ScaleHelper.centerOffset(width, scaledWidth, 2f, effectScale);
        float translateY = androidx.compose.animation.ScaleHelper.centerOffset(height, scaledHeight, 2f, effectOffset);
        canvas.translate(translateX, translateY);
        matrix.reset();
        // Path coordinates are scaled through this matrix rather than the canvas, so stroke widths
        // set on the paints are not multiplied by this scale; the canvas scale below still applies
        // to them.
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // Path coordinates reach 920 on y, and 920 × 0.56 = 515.2, which brings the outline close
        // to the 512 design box; this factor acts on top of the matrix scale.
        canvas.scale(0.56f, 0.56f);
        // The extra saved states stacked here are popped by the restore calls that follow the
        // shapes.
        canvas.save();
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(39.45f, 803.1f);
        path.cubicTo(39.45f, 803f, 39.45f, 803f, 39.45f, 803.1f);
        path.cubicTo(39.45f, 803f, 39.45f, 803f, 39.45f, 803.1f);
        path.lineTo(39.45f, 803.1f);
        path.transform(matrix);

        // Clear mode makes the shape erase the pixels under it instead of painting them;
        // fillPaint.reset in applyPaintFlags removes the mode from the fill paint again.
        if (clearOverlap) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        // Outline mode replaces both passes with a single stroke in the shared outline color and
        // width; otherwise the fill is drawn first, then the transparent stroke.
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // Puts back the stroke defaults (transparent color, butt cap, miter join, miter limit 4 ×
        // scale) for the next shape; flag 0 is left out, so the fill keeps its reset color.
        applyPaintFlags(4, 3, 1, 2);

        o0_2.i("#000000", fillPaint, canvas, path);
        // A closed outline that spans x 39.45 to 880.55 and y 268.1 to 920 and ends back at its
        // starting point.
        path.moveTo(795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(805.85f, 673.3f, 811.45f, 653.4f, 811.45f, 632.1f);
        path.cubicTo(811.45f, 567.8f, 759.75f, 515.7f, 695.65f, 515.1f);
        path.lineTo(695.65f, 515.1f);
        path.cubicTo(706.45f, 488.8f, 706.45f, 464.8f, 706.45f, 464.8f);
        path.cubicTo(706.45f, 304f, 597.25f, 273.6f, 547.55f, 268.1f);
        path.cubicTo(539.45f, 267.2f, 533.75f, 275.8f, 537.75f, 282.9f);
        path.cubicTo(542.45f, 291.2f, 545.45f, 302.7f, 541.45f, 317.2f);
        path.cubicTo(531.45f, 353f, 492.75f, 348f, 474.05f, 348f);
        path.lineTo(335.05f, 348f);
        path.cubicTo(270.65f, 348f, 218.45f, 400.2f, 218.45f, 464.6f);
        path.lineTo(218.45f, 464.9f);
        path.cubicTo(218.45f, 482.8f, 222.45f, 500f, 229.65f, 515f);
        path.lineTo(225.85f, 515f);
        path.cubicTo(161.25f, 515f, 108.45f, 567.4f, 108.45f, 632f);
        path.lineTo(108.45f, 632f);
        path.cubicTo(108.45f, 653.3f, 114.35f, 673.3f, 124.35f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.55f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.35f, 690.5f);
        path.cubicTo(75.45f, 704.5f, 39.45f, 749.6f, 39.45f, 803f);
        path.cubicTo(39.45f, 867.6f, 92.15f, 920.0f, 156.85f, 920.0f);
        path.lineTo(763.75f, 920.0f);
        path.cubicTo(828.35f, 920.0f, 880.55f, 867.7f, 880.55f, 803f);
        path.cubicTo(880.45f, 749.6f, 844.85f, 704.6f, 795.95f, 690.6f);
        path.transform(matrix);

        if (clearOverlap) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // Adds flag 0, so the next shape starts with its fill color already set.
        applyPaintFlags(4, 3, 1, 2, 0);

        // This shape and the next use the same curve sequence, with the next one moved by −197.9
        // on x and +116.6 on y; for example, the start point 335.65,304.3 becomes 137.75,420.9.
        PathDrawer.beginPath(canvas, path, 335.65f, 304.3f);
        path.cubicTo(346.05f, 301.8f, 356.85f, 295.7f, 364.85f, 289.4f);
        path.cubicTo(401.55f, 260.8f, 412.25f, 209.3f, 397.65f, 166.4f);
        path.cubicTo(385.55f, 131f, 361.25f, 101.6f, 346.05f, 67.8f);
        path.cubicTo(343.35f, 61.8f, 340.95f, 55.8f, 339.25f, 49.8f);
        path.cubicTo(334.75f, 34.9f, 334.85f, 18.8f, 336.15f, 3.4f);
        path.lineTo(336.15f, 3.3f);
        path.cubicTo(336.35f, 1.1f, 334.15f, -0.6f, 332.05f, 0.2f);
        path.lineTo(332.05f, 0.2f);
        path.cubicTo(298.85f, 11.7f, 280.05f, 45.7f, 277.75f, 79.3f);
        path.cubicTo(275.55f, 111.1f, 286.35f, 141.9f, 301.05f, 169.6f);
        path.cubicTo(315.45f, 196.8f, 331.35f, 220.8f, 334.55f, 252.5f);
        path.cubicTo(336.05f, 267.1f, 333.25f, 291.3f, 331.95f, 300.9f);
        path.cubicTo(331.75f, 303f, 333.65f, 304.7f, 335.65f, 304.3f);

        // The matrix is applied only once the path is complete; any segment added after this call
        // would stay unscaled.
        path.transform(matrix);

        if (clearOverlap) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        PathDrawer.beginPath(canvas, path, 137.75f, 420.9f);
        path.cubicTo(148.15f, 418.4f, 158.95f, 412.3f, 166.95f, 406.0f);
        path.cubicTo(203.65f, 377.4f, 214.35f, 325.9f, 199.75f, 283f);
        path.cubicTo(187.65f, 247.6f, 163.35f, 218.2f, 148.15f, 184.4f);
        path.cubicTo(145.45f, 178.4f, 143.05f, 172.4f, 141.35f, 166.4f);
        path.cubicTo(136.85f, 151.5f, 136.95f, 135.4f, 138.25f, 120.0f);
        path.lineTo(138.25f, 119.9f);
        path.cubicTo(138.45f, 117.7f, 136.25f, 116f, 134.15f, 116.8f);
        path.lineTo(134.15f, 116.8f);
        path.cubicTo(100.95f, 128.3f, 82.15f, 162.3f, 79.85f, 195.9f);
        path.cubicTo(77.65f, 227.7f, 88.45f, 258.5f, 103.15f, 286.2f);
        path.cubicTo(117.55f, 313.4f, 133.45f, 337.4f, 136.65f, 369.1f);
        path.cubicTo(138.15f, 383.7f, 135.35f, 407.9f, 134.05f, 417.5f);
        path.cubicTo(133.85f, 419.7f, 135.75f, 421.4f, 137.75f, 420.9f);

        path.transform(matrix);

        if (clearOverlap) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();

        applyPaintFlags(4, 3, 1, 2);

        // Java evaluates the helper call before applyPaintFlags runs, so whatever it does to
        // fillPaint and the canvas happens before the fill paint is reset, and its int result
        // becomes the first flag.
        applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

        applyPaintFlags(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

        // Each of these fourteen identical calls passes the helper's result as the first flag and
        // then repeats the full default flag set.
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);

        canvas.restore();

        // A final call with no flags leaves the shared paints in their default styles for the next
        // draw, before the outermost saved state is restored.
        applyPaintFlags();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height,
                             float effectScale, float effectOffset) {
        // strokeOnly is a shared static flag that draw checks for every shape; clearOverlap is
        // forced to false so the outline is painted, not cleared.
        VectorIcon.strokeOnly = true;
        draw(canvas, width, height, effectScale, effectOffset, false);
        // Switched back after the call so that later plain draw calls fill again.
        VectorIcon.strokeOnly = false;
    }
}
