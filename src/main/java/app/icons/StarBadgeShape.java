/*
 * Draws a five-pointed star with rounded tips, then a rounded rectangle with a circular opening
 * around it, both fitted into a w by h area from a 512-unit square box. draw computes the scale,
 * resets the shared static paints, and scales the path points through the matrix and the canvas by
 * a fixed factor. Each path is then painted as fill plus a transparent stroke, or as a colored
 * stroke only when strokeOnly is set. drawOutlined runs draw in that stroke-only mode. Every
 * instance shares the static paints, path, matrix and scale, so each draw overwrites them.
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
import androidx.compose.ui.semantics.IconPathHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;

/** Badge shape: a star, plus a rounded square with a round cut-out. */
public final class StarBadgeShape extends VectorIcon {

    public static final Paint fillPaint   = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path   path   = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Set by each draw; configurePaint code 2 reads it, so that code yields a miter limit of 0
     * before the first draw.
     */
    public static float scale;

    public static void configurePaint(Integer... params) {
        fillPaint.reset();

        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in order: 0 black fill, 1 miter join, 2 miter limit of 4 times scale, 3 butt
        // cap, 4 transparent stroke; other values are ignored.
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
        // The smaller ratio fits the 512 box: w 600 and h 512 give about 1.17 and 1, so scale is
        // 1.
        scale = s < s2 ? s : s2;

        configurePaint();

        canvas.save();
        float scaledSize = scale * 512f;
        canvas.translate(
                androidx.compose.animation.ScaleHelper.centerOffset(w, scaledSize, 2f, xOffset),
                androidx.compose.animation.ScaleHelper.centerOffset(h, scaledSize, 2f, yOffset));

        matrix.reset();
        matrix.setScale(scale, scale);

        // ── Layer 1 ──
        canvas.save();
        int c1 = Color.argb(0, 0, 0, 0);
        strokePaint.setColor(c1);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // The artwork reaches y 317.75, and 317.75 times 1.61 is about 511.6, so this stretches it
        // to the 512 box that scale then maps to the view.
        canvas.scale(1.61f, 1.61f);

        canvas.save();
        canvas.save();
        int c2 = Color.parseColor("#000000");
        fillPaint.setColor(c2);

        // Star outline: tips are rounded with curves, inner corners are sharp line joins, and the
        // final lineTo returns to the starting point.
        IconPathHelper.startWithLine(path, 190.86f, 114.49f, 170.32f, 72.87f);
        path.cubicTo(168.17f, 68.52f, 163.73f, 65.76f, 158.88f, 65.76f);
        path.cubicTo(154.02f, 65.76f, 149.58f, 68.52f, 147.43f, 72.87f);
        path.lineTo(126.89f, 114.49f);
        path.lineTo(80.96f, 121.17f);
        path.cubicTo(76.16f, 121.86f, 72.16f, 125.23f, 70.66f, 129.85f);
        path.cubicTo(69.16f, 134.47f, 70.41f, 139.54f, 73.89f, 142.93f);
        path.lineTo(107.13f, 175.33f);
        path.lineTo(99.28f, 221.07f);
        path.cubicTo(98.46f, 225.86f, 100.43f, 230.7f, 104.36f, 233.55f);
        path.cubicTo(108.29f, 236.41f, 113.5f, 236.79f, 117.8f, 234.53f);
        path.lineTo(158.88f, 212.93f);
        path.lineTo(199.96f, 234.53f);
        path.cubicTo(201.82f, 235.51f, 203.86f, 235.99f, 205.89f, 235.99f);
        path.cubicTo(208.54f, 235.99f, 211.17f, 235.17f, 213.4f, 233.55f);
        path.cubicTo(217.33f, 230.7f, 219.29f, 225.86f, 218.47f, 221.07f);
        path.lineTo(210.63f, 175.33f);
        path.lineTo(243.86f, 142.93f);
        path.cubicTo(247.34f, 139.54f, 248.59f, 134.47f, 247.09f, 129.85f);
        path.cubicTo(245.59f, 125.23f, 241.6f, 121.86f, 236.79f, 121.17f);
        path.lineTo(190.86f, 114.49f);
        path.transform(matrix);
        // Follows the last fillPaint reset before painting, since configurePaint resets fillPaint
        // and would drop the mode.
        if (clearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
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

        // Restores the transparent stroke, butt cap, miter join and miter limit before the second
        // path is built.
        configurePaint(4, 3, 1, 2);
        o0_2.i("#000000", fillPaint, canvas, path);
        // Outer subpath: a rectangle from x 8.52 to 309.23 and y 0 to 317.75 with corners rounded
        // by 22.71 units, traced leftward along the top.
        path.moveTo(286.53f, 0.0f);
        path.lineTo(31.23f, 0.0f);
        path.cubicTo(18.68f, 0.0f, 8.52f, 10.17f, 8.52f, 22.71f);
        path.lineTo(8.52f, 295.05f);
        path.cubicTo(8.52f, 307.59f, 18.69f, 317.75f, 31.23f, 317.75f);
        path.lineTo(286.53f, 317.75f);
        path.cubicTo(299.07f, 317.75f, 309.23f, 307.59f, 309.23f, 295.05f);
        path.lineTo(309.23f, 22.71f);
        path.cubicTo(309.23f, 10.17f, 299.07f, 0.0f, 286.53f, 0.0f);
        // Inner subpath: a circle of radius 115.77 centered at 158.88, 158.88, traced in the
        // opposite turn to the rectangle. Under nonzero winding fill its inside stays unpainted,
        // so the star drawn earlier shows through it.
        path.moveTo(158.88f, 274.65f);
        path.cubicTo(94.89f, 274.65f, 43.11f, 222.87f, 43.11f, 158.88f);
        path.cubicTo(43.11f, 94.89f, 94.88f, 43.11f, 158.88f, 43.11f);
        path.cubicTo(222.86f, 43.11f, 274.65f, 94.89f, 274.65f, 158.88f);
        path.cubicTo(274.65f, 222.86f, 222.87f, 274.65f, 158.88f, 274.65f);
        path.transform(matrix);
        if (clearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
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

        configurePaint(4, 3, 1, 2, 0);
        canvas.restore();

        configurePaint(4, 3, 1, 2);
        // In these calls the helper's return value runs first as a code, then 3, 1, 2 and 0 set
        // cap, join, miter limit and black fill last.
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
        canvas.restore();

        configurePaint();
        canvas.restore();
    }

    /**
     * Draws only the outlines by setting strokeOnly for a single draw call with clearXfermode
     * false; if draw throws, the flag stays true.
     */
    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float xOffset, float yOffset) {
        strokeOnly = true;
        draw(canvas, w, h, xOffset, yOffset, false);
        strokeOnly = false;
    }
}
