/*
 * Draws one closed leaf outline, defined in a 512 by 487 unit box, centred and uniformly scaled
 * into a w by h area offset by left and top. draw builds the path in box units, maps it with
 * matrix and passes it with both static paints to z_2.f. Its configurePaints numbers the style
 * codes differently from the other icons.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;
import androidx.compose.ui.platform.z_2;

public final class LeafIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    // Each style code applies one paint attribute after the paints are reset.
    public static void configurePaints(Integer... styles) {
        // Codes: 0 miter join, 1 miter limit of 4 × scale, 2 butt cap, 3 transparent stroke. There
        // is no fill-colour code, so draw sets the fill colour itself after each reset.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int style : styles) {
            switch (style) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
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
    public final void draw(Canvas canvas, float w, float h, float left, float top, boolean clear) {
        float x = w / 512f;
        // The box is 487 units tall: for w 512 and h 974, x is 1 and y is 2, so scale is 1 and the
        // vertical offset below is 487 − 243.5 = 243.5 plus top.
        float y = h / 487f;

        scale = x < y ? x : y;
        configurePaints();
        canvas.save();

        canvas.translate(w / 2f - 512f * scale / 2f + left, h / 2f - 487f * scale / 2f + top);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Set before the stroke attributes and before z_2.f runs, so both paints carry the clear
        // transfer mode into that call.
        if (clear) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Shifts the leaf down 0.19 units; its lowest point, y 485.93, then sits near 486.12,
        // inside the 487 box.
        canvas.translate(0, 0.19f * scale);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#030303"));
        path.reset();
        path.moveTo(417.68f, 16.27f);
        path.cubicTo(368.92f, -1.32f, 309.6f, 16.00f, 266.85f, 89.28f);
        path.cubicTo(244.57f, 21.31f, 180.9f, -17.31f, 107.53f, 8.63f);
        path.cubicTo(56.81f, 26.09f, 32.75f, 47.89f, 7.36f, 104.92f);
        path.cubicTo(-19.62f, 174.5f, 36.35f, 242.91f, 96.86f, 313.95f);
        path.cubicTo(159.1f, 374.84f, 245.35f, 444.43f, 258.34f, 485.93f);
        path.cubicTo(264.86f, 452.11f, 313.98f, 409.83f, 367.87f, 359.52f);
        path.cubicTo(423.52f, 311.6f, 487.02f, 264.52f, 500.72f, 215.06f);
        path.cubicTo(534.37f, 119.91f, 491.8f, 38.07f, 417.68f, 16.27f);
        path.transform(matrix);
        // draw never reads strokeOnly itself; whatever stroke-only handling happens is left to
        // this call.
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        // Codes 3, 2, 0 and 1 restore transparent stroke, butt cap, miter join and miter limit;
        // the reset also dropped the fill colour, so the next line sets it again.
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#030303"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
