/*
 * Draws a single filled shape from a 505 × 512 viewport, scaled uniformly to fit the box and
 * offset by padding. draw sets the static scale, resets the shared paints and translates the
 * canvas. It then builds the path in viewport units, scales it with the matrix and passes it with
 * both paints to z_2.f; the fill is #020202 and the stroke colour is transparent.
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

/** Drop icon. viewport = 505 × 512 */
public final class DropIcon extends VectorIcon {

    public static final Paint  fillPaint   = new Paint();
    public static final Paint  strokePaint = new Paint();
    public static final Path   path        = new Path();
    public static final Matrix matrix      = new Matrix();

    public static float scale;


    /**
     * Resets the fill paint, restyles both paints, then applies codes in order: 0 miter join, 1
     * miter limit 4 × scale, 2 butt cap, 3 transparent stroke; other codes are ignored.
     */
    public static void configurePaint(Integer... props) {
        fillPaint.reset();

        Paint s = strokePaint;
        IconPaintHelper.setUpPaints(s, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        s.setStyle(Paint.Style.STROKE);

        for (int p : props) {
            switch (p) {
                case 0: s.setStrokeJoin(Paint.Join.MITER);    break;
                case 1: s.setStrokeMiter(4f * scale);         break;
                case 2: s.setStrokeCap(Paint.Cap.BUTT);       break;
                case 3: s.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas,
                        float viewW, float viewH,
                        float padX, float padY, boolean softErase) {

        float scaleX = viewW / 505f;
        float scaleY = viewH / 512f;
        // Example: a 1010 × 512 box gives ratios 2 and 1, so scale 1 keeps the shape undistorted.
        scale = scaleX < scaleY ? scaleX : scaleY;

        configurePaint();
        canvas.save();

        canvas.translate(o0_2.a(scale, 505f, viewW, 2f, padX),
                o0_2.a(scale, 512f, viewH, 2f, padY));

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        Paint s = strokePaint, f = fillPaint;
        s.setColor(Color.argb(0, 0, 0, 0));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(4 * scale);

        // Net offset with the next translate is −3.75, 0.50 units: the right-most point 509.33
        // lands at 505.58 and the top −0.48 at 0.02, fitting the shape to the viewport.
        canvas.translate(0.25f * scale, 0.00f);
        canvas.scale(1f, 1f);

        canvas.translate(-4.00f * scale, 0.50f * scale);
        canvas.save();
        f.setColor(Color.parseColor("#020202"));

        path.reset();
        path.moveTo(259.89f, -0.48f);
        path.cubicTo(259.89f, -0.48f, 5.69f, 240.05f, 4.51f, 253.71f);
        path.cubicTo(3.32f, 267.37f, 113.78f, 474.65f, 229.00f, 507.91f);
        path.cubicTo(343.45f, 540.94f, 477.26f, 337.46f, 509.33f, 248.96f);
        path.cubicTo(505.77f, 244.21f, 259.89f, -0.48f, 259.89f, -0.48f);
        path.transform(matrix);
        if (softErase) { f.setXfermode(clearXfermode); s.setXfermode(clearXfermode); }
        z_2.f(canvas, path, f, path, s);

        configurePaint(3, 2, 0, 1);
        f.setColor(Color.parseColor("#020202"));

        // This restore and the final one pair with the first two saves above; z_2.f restored the
        // third.
        canvas.restore();

        configurePaint();
        canvas.restore();
    }
}
