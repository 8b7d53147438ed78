/*
 * Draws one shape, built from cubic curves and one straight segment, fitted into a w by h canvas
 * area. draw picks a uniform scale and resets the shared paints through configurePaint. It then
 * scales the path points with the matrix and the canvas by a fixed factor, and paints fill plus a
 * transparent stroke, or only a colored stroke when strokeOnly is set. The paints, path, matrix
 * and scale are static, so all instances share them and each draw overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

import androidx.compose.animation.core.ValidationHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.PaintSteps;

/** Black filled shape. Stroke-only when strokeOnly=true. */
public final class FaceShape extends VectorIcon {

    public static final Paint fillPaint   = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path   path   = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Set by each draw; configurePaint code 2 multiplies it into the miter limit, so that code
     * gives a limit of 0 until draw has run once.
     */
    public static float scale;

    public static void configurePaint(Integer... params) {
        fillPaint.reset();

        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in order: 0 black fill, 1 miter join, 2 miter limit of 4 times scale, 3 butt
        // cap, 4 fully transparent stroke; other values are ignored, and a null element throws
        // when unboxed to int.
        for (int param : params) {
            switch (param) {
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
    public void draw(Canvas canvas, float w, float h, float xOffset, float yOffset,
                     boolean clearXfermode) {

        float s = w / 512f;
        float s2 = h / 512f;
        // The smaller ratio fits the 512-unit box on both axes while keeping proportions: w 1024
        // and h 512 give 2 and 1, so scale is 1 and the box is 512 pixels square.
        scale = s < s2 ? s : s2;

        configurePaint();

        canvas.save();
        float scaledSize = scale * 512f;
        canvas.translate(
                androidx.compose.animation.ScaleHelper.centerOffset(w, scaledSize, 2f, xOffset),
                androidx.compose.animation.ScaleHelper.centerOffset(h, scaledSize, 2f, yOffset));

        matrix.reset();
        // Points are scaled here rather than on the canvas, so this factor does not widen strokes;
        // the canvas.scale of 2.08 below does.
        matrix.setScale(scale, scale);

        // ── Layer 1 ──
        canvas.save();
        int c1 = Color.argb(0, 0, 0, 0);
        strokePaint.setColor(c1);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // The outline reaches y 246, and 246 times 2.08 is about 511.7, so this stretches the
        // artwork to the 512 box that scale then maps to the view.
        canvas.scale(2.08f, 2.08f);

        canvas.save();
        canvas.save();
        int c2 = Color.parseColor("#000000");
        fillPaint.setColor(c2);

        path.reset();
        path.moveTo(208.25f, 121.2f);
        path.cubicTo(213.82f, 154.21f, 199.87f, 160.86f, 199.87f, 160.86f);
        path.cubicTo(199.87f, 160.86f, 212.51f, 134.05f, 195.64f, 107.89f);
        path.cubicTo(188.95f, 97.55f, 184.87f, 82.28f, 186.72f, 76.36f);
        path.cubicTo(178.56f, 82.76f, 175.27f, 100.38f, 175.27f, 100.38f);
        path.cubicTo(175.27f, 100.38f, 166.32f, 82.28f, 167.8f, 58.13f);
        path.lineTo(146.18f, 92.42f);
        path.cubicTo(146.18f, 92.42f, 146.9f, 65.34f, 136.07f, 53.39f);
        path.cubicTo(125.23f, 41.45f, 105.6f, 31.07f, 125.23f, 0.0f);
        path.cubicTo(125.23f, 0.0f, 74.75f, 29.23f, 95.82f, 81.88f);
        path.cubicTo(112.55f, 123.7f, 71.79f, 92.42f, 86.69f, 56.56f);
        path.cubicTo(86.69f, 56.56f, 58.31f, 64.54f, 68.43f, 109.96f);
        path.cubicTo(68.43f, 109.96f, 51.59f, 105.15f, 52.91f, 85.25f);
        path.cubicTo(52.91f, 85.25f, 39.37f, 115.53f, 53.59f, 146.61f);
        path.cubicTo(53.59f, 146.61f, 37.9f, 145.84f, 40.12f, 118.73f);
        path.cubicTo(9.44f, 163.55f, 29.07f, 246.0f, 121.23f, 246.0f);
        path.cubicTo(204.43f, 246.0f, 239.01f, 183.81f, 208.25f, 121.2f);
        path.transform(matrix);
        // Must follow the last configurePaint before drawing, since each call resets fillPaint and
        // would drop this mode.
        if (clearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
        }
        // Stroke-only mode swaps in the inherited strokeColor and strokeWidth and skips the fill
        // pass.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // In the calls below the helper's return value runs first as a code, then 3, 1, 2 and 0
        // set cap, join, miter limit and black fill last.
        configurePaint(4, 3, 1, 2);
        configurePaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        configurePaint(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();

        configurePaint();
        canvas.restore();
    }

    /**
     * Draws only the outline by setting strokeOnly for a single draw call with clearXfermode
     * forced to false.
     */
    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float xOffset, float yOffset) {
        strokeOnly = true;
        draw(canvas, w, h, xOffset, yOffset, false);
        // Cleared only when draw returns normally; if draw throws, strokeOnly stays true for later
        // calls.
        strokeOnly = false;
    }
}
