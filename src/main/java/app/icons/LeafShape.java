/*
 * Draws one near-black shape of straight and curved edges, fitted into a w by h area from an
 * artwork box 512 units wide and 510 tall. draw computes the scale, resets the shared static
 * paints, and scales the path points through the matrix. It then passes the path together with
 * both paints to a helper, and resets the paints again. Every instance shares the static paints,
 * path, matrix and scale.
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
import drawing.CanvasTransforms;

public final class LeafShape extends VectorIcon {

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

        // Codes differ from FaceShape's: 0 miter join, 1 miter limit of 4 times scale, 2 butt cap,
        // 3 transparent stroke; there is no fill-color code and other values are ignored.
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

    // ── Draw: single near-black shape ──────────────────────────────
    @Override
    public void draw(Canvas canvas, float w, float h, float xOffset, float yOffset,
                     boolean clearXfermode) {

        float s = w / 512f;
        float s2 = h / 510f;
        // Separate divisors keep the 512 by 510 box in proportion: w 1024 and h 1020 give 2 and 2,
        // so scale 2; w 1024 and h 510 give scale 1.
        scale = s < s2 ? s : s2;

        configurePaint();

        canvas.save();
        canvas.translate(
                o0_2.a(scale, 512f, w, 2f, xOffset),
                o0_2.a(scale, 510f, h, 2f, yOffset));

        matrix.reset();
        matrix.setScale(scale, scale);

        // ── Layer 1 ──
        canvas.save();
        int c1 = Color.argb(0, 0, 0, 0);
        strokePaint.setColor(c1);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        CanvasTransforms.applyTransform(canvas, 0.05f * scale, 0f, 1f, 1f);

        int c2 = Color.parseColor("#020202");
        fillPaint.setColor(c2);
        // Placed after the last fillPaint reset before painting, since configurePaint resets
        // fillPaint and would drop the mode.
        if (clearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
        }

        path.reset();
        path.moveTo(0.72f, 65.42f);
        path.cubicTo(0.72f, 65.42f, 11.17f, 52.9f, 30.97f, 40.1f);
        path.cubicTo(61.48f, 23.03f, 122.36f, -3.78f, 171.62f, 0.44f);
        path.cubicTo(199.72f, 29.53f, 270.31f, 117.86f, 270.31f, 117.86f);
        path.lineTo(332.42f, 209.56f);
        path.lineTo(407.36f, 274.63f);
        // Path points reach x 511.86 and y 510.27, so the shape fills the box used for the scale.
        path.lineTo(511.86f, 336.74f);
        path.cubicTo(511.86f, 336.74f, 514.5f, 363.69f, 504.14f, 401.15f);
        path.cubicTo(493.59f, 441.72f, 471.42f, 489.33f, 446.15f, 509.5f);
        path.lineTo(0.0f, 510.27f);
        path.lineTo(0.72f, 65.42f);
        path.transform(matrix);
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        configurePaint(3, 2, 0, 1);
        // configurePaint just reset fillPaint, so the color is set again for its next use.
        c2 = Color.parseColor("#020202");
        fillPaint.setColor(c2);
        canvas.restore();

        configurePaint();
        canvas.restore();
    }
}
