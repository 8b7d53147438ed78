/*
 * Draws one filled shape of cubic and straight segments from a 351 × 512 viewport, scaled
 * uniformly to fit the box and offset by padding. draw sets the shared static scale, resets the
 * static paints and translates the canvas. It then builds the path in viewport units and scales it
 * with the matrix before passing it with both paints to z_2.f. Paints, path, matrix and scale are
 * static, so all instances share them.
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

public final class FlagIcon3 extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

            /**
             * Codes: 0 miter join, 1 miter limit 4 × scale, 2 butt cap, 3 transparent stroke;
             * other codes are ignored, and scale must already be set for code 1.
             */
            public static void configurePaint(Integer... props) {
        fillPaint.reset();

        Paint s = strokePaint;
        IconPaintHelper.setUpPaints(s, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        s.setStyle(Paint.Style.STROKE);

        for (int p : props) {
            switch (p) {
                case 0: s.setStrokeJoin(Paint.Join.MITER); break;
                case 1: s.setStrokeMiter(4f * scale); break;
                case 2: s.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height,
                        float paddingL, float paddingT, boolean softErase) {
        float scaleX = width / 351.0f;
        float scaleY = height / 512.0f;
        // A 702 × 512 box gives ratios 2 and 1, so scale is 1.
        scale = scaleX < scaleY ? scaleX : scaleY;

        configurePaint();

        canvas.save();
        canvas.translate(o0_2.a(scale, 351.0f, width, 2.0f, paddingL), o0_2.a(scale, 512.0f, height, 2.0f, paddingT));

        Matrix m = matrix;
        m.reset();
        m.setScale(scale, scale);

        canvas.save();


        Paint s    = strokePaint;
        Path  path = FlagIcon3.path;

        s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(4 * scale);
        // Net offset with the translate two lines down is −153.84, 6.51 units: the left edge
        // 153.84 moves to 0 and the bottom 505.16 to 511.67, inside the 512-unit height.
        canvas.translate(0.0f, .67f * scale);
        canvas.scale(1.00f, 1.00f);
        canvas.translate(-153.84f * scale, 5.84f * scale);
        canvas.save();

        path.reset();
        path.moveTo(251.51f, 144.89f);
        path.cubicTo(251.51f, 144.89f, 231.11f, 24.60f, 350.86f, -6.84f);
        path.cubicTo(381.50f, -6.84f, 505.75f, -6.84f, 505.75f, -6.84f);
        // Straight right and bottom edges: down along x = 505.75, then left along y = 505.16.
        path.lineTo(505.75f, 505.16f);
        path.lineTo(153.84f, 505.16f);
        path.cubicTo(230.10f, 482.07f, 244.15f, 438.58f, 246.16f, 403.79999999999995f);
        path.cubicTo(248.03f, 371.49f, 369.25f, 281.90999999999997f, 381.97f, 262.96999999999997f);
        path.cubicTo(425.50f, 221.90999999999997f, 430.81f, 106.09f, 331.12f, 93.37f);
        path.cubicTo(281.62f, 89.36f, 251.51f, 144.89f, 251.51f, 144.89f);
        path.transform(m);
        if (softErase) { fillPaint.setXfermode(clearXfermode); s.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, s);

        configurePaint(3, 2, 0, 1);


        // z_2.f restored the last save above; this restore and the last one pair with the other two.
        canvas.restore();
        configurePaint();

        canvas.restore();
    }

}
