/*
 * Draws one filled shape from a 357 × 512 viewport, scaled uniformly to fit the box and offset by
 * padding. draw sets the shared static scale, resets the static paints and translates the canvas.
 * It then builds the path in viewport units and scales it with the matrix, then passes it with
 * both paints to z_2.f. The fill paint keeps its reset colour and the stroke colour is
 * transparent. Paints, path, matrix and scale are static, so all instances share them.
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

public final class FlowerIcon2 extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

            /**
             * Codes: 0 miter join, 1 miter limit 4 × scale, 2 butt cap, 3 transparent stroke;
             * other codes are ignored, and code 1 needs scale set first.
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
        float scaleX = width / 357.0f;
        float scaleY = height / 512.0f;
        // A 714 × 512 box gives ratios 2 and 1, so scale is 1.
        scale = scaleX < scaleY ? scaleX : scaleY;

        configurePaint();

        canvas.save();
        canvas.translate(o0_2.a(scale, 357.0f, width, 2.0f, paddingL), o0_2.a(scale, 512.0f, height, 2.0f, paddingT));

        Matrix m = matrix;
        m.reset();
        m.setScale(scale, scale);

        canvas.save();


        Paint s    = strokePaint;
        Path  path = FlowerIcon2.path;

        s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(4 * scale);
        // Net offset with the translate two lines down is 7.10, 7.12 units: the left edge −7.20
        // moves to −0.10 and the right point 349.91 to 357.01, matching the 357-unit width.
        canvas.translate(0.0f, .02f * scale);
        canvas.scale(1.00f, 1.00f);
        canvas.translate(7.10f * scale, 7.10f * scale);
        canvas.save();

        path.reset();
        path.moveTo(349.91f, -7.10f);
        path.cubicTo(314.76f, 2.19f, 241.97f, 33.07f, 250.55f, 144.40f);
        path.cubicTo(213.12f, 47.49f, 112.11f, 95.48000000000002f, 94.74f, 130.23f);
        path.cubicTo(59.32f, 178.35f, 79.05f, 221.39999999999998f, 136.17f, 287.96f);
        path.cubicTo(176.55f, 328.65f, 251.8f, 388.87f, 244.78f, 410.59f);
        path.cubicTo(240.8f, 449.56999999999994f, 221.47f, 482.73f, 152.88f, 505.15f);
        // Bottom and left edges close the shape: along y ≈ 505.2 to x = −7.2, then straight up to
        // y = −7.10.
        path.cubicTo(75.75f, 505.15f, -7.20f, 505.20f, -7.20f, 505.20f);
        path.lineTo(-7.17f, -7.10f);
        path.cubicTo(-7.17f, -7.10f, 356.47f, -7.069999999999999f, 349.91f, -7.10f);
        path.transform(m);
        if (softErase) { fillPaint.setXfermode(clearXfermode); s.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, s);

        configurePaint(3, 2, 0, 1);


        // z_2.f restored the last save above; this restore and the last one pair with the other
        // two, leaving the caller's canvas as it was.
        canvas.restore();
        configurePaint();

        canvas.restore();
    }

}
