/*
 * Draws one shape of curves and straight edges, fitted into a w by h area from an artwork box 505
 * by 509 units. draw computes the scale, resets the shared static paints and applies the clear
 * mode if asked. It then shifts the canvas, scales the path through the matrix, and passes the
 * path and paints to a helper. Every instance shares the static paints, path, matrix and scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import androidx.compose.ui.semantics.IconPathHelper;
import drawing.CanvasTransforms;

public final class MarkShape extends VectorIcon {

    public static final Paint fillPaint   = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path   path   = new Path();
    public static final Matrix matrix = new Matrix();

    public static float scale;

    // ── Paint configuration ────────────────────────────────────────────
    public static void configurePaint(Integer... params) {
        fillPaint.reset();

        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int param : params) {
            switch (param) {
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

    // ── Draw ────────────────────────────────────────────────────────────
    @Override
    public void draw(Canvas canvas, float w, float h, float xOffset, float yOffset,
                     boolean clearXfermode) {

        float s = w / 505f;
        float s2 = h / 509f;
        // The smaller ratio keeps proportions: w 505 and h 1018 give 1 and 2, so scale 1.
        scale = s < s2 ? s : s2;

        configurePaint();
        // Follows the only fillPaint reset before painting; the later configurePaint calls reset
        // fillPaint and drop the mode from it.
        if (clearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
        }

        canvas.save();
        // The vertical offset is spelled out: with h 1018 and scale 1 it is (1018 - 509) / 2 +
        // yOffset + 8, or 262.5 + yOffset; the 8 is not scaled, so it stays 8 canvas units at any
        // size.
        canvas.translate(
                o0_2.a(scale, 505f, w, 2f, xOffset),
                (h - 509f * scale) / 2f + yOffset + 8f);

        matrix.reset();
        matrix.setScale(scale, scale);

        // ── Layer 1 ──
        canvas.save();
        int c1 = Color.argb(0, 0, 0, 0);
        strokePaint.setColor(c1);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        CanvasTransforms.applyTransform(canvas, 0.31f * scale, 0f, 1f, 1f);

        IconPathHelper.startWithLine(path, 505.13f, 510.13f, 174.9f, 510.13f);
        path.cubicTo(174.9f, 510.13f, 181.3f, 466.75f, 180.05f, 419.08f);
        path.cubicTo(178.65f, 372.13f, 167.75f, 324.94f, 160.63f, 306.14f);
        path.cubicTo(149.72f, 270.56f, 122.11f, 219.27f, 80.34f, 175.14f);
        path.cubicTo(45.06f, 137.08f, 18.26f, 120.72f, 0.16f, 108.66f);
        path.cubicTo(18.93f, 91.16f, 36.43f, 70.39f, 49.47f, 51.34f);
        path.cubicTo(64.46f, 29.45f, 74.41f, 9.7f, 79.06f, 0.05f);
        path.cubicTo(94.33f, 9.55f, 132.21f, 34.01f, 188.48f, 49.6f);
        path.cubicTo(216.29f, 57.3f, 249.52f, 61.44f, 287.33f, 63.41f);
        path.cubicTo(314.14f, 64.8f, 353.01f, 62.54f, 398.03f, 48.32f);
        // This curve ends at y -2.5, so the top edge rises slightly above the box origin and the
        // shape spans about 512.6 units of height against the 509 used for scale.
        path.cubicTo(448.48f, 32.63f, 492.25f, 6.38f, 504.43f, -2.5f);
        path.lineTo(505.13f, 510.13f);
        path.transform(matrix);
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        configurePaint(3, 2, 0, 1);
        canvas.restore();

        configurePaint();
        canvas.restore();
    }
}
