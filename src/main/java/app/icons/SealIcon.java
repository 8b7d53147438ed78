/*
 * Draws one filled shape from a 512 × 512 viewport, scaled uniformly and centred in the box with
 * padding. draw sets the shared static scale, resets the static paints and translates to the
 * centring offset. It then builds the path in viewport units, scales it with the matrix and passes
 * it with both paints to z_2.f; the fill is #020202 and the stroke colour is transparent. Paints,
 * path, matrix and scale are static, so all instances share them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

import androidx.compose.animation.ScaleHelper;
import androidx.compose.ui.semantics.IconPathHelper;
import androidx.compose.ui.platform.z_2;

public final class SealIcon extends VectorIcon {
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
        float scaleX = width / 512.0f;
        float scaleY = height / 512.0f;
        // A 1024 × 512 box gives ratios 2 and 1, so scale is 1 and scaledSize 512.
        scale = scaleX < scaleY ? scaleX : scaleY;

        configurePaint();

        canvas.save();
        float scaledSize = scale * 512.0f;
        canvas.translate(ScaleHelper.centerOffset(width, scaledSize, 2.0f, paddingL), ScaleHelper.centerOffset(height, scaledSize, 2.0f, paddingT));

        Matrix m = matrix;
        m.reset();
        m.setScale(scale, scale);

        canvas.save();


        Paint s    = strokePaint;
        Path  path = SealIcon.path;

        s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(4 * scale);
        canvas.scale(1.00f, 1.00f);
        // The offset 1.80, 0.50 units moves the right point 509.40 to 511.20 and the bottom 511.50
        // to 512.00, fitting the viewport.
        canvas.translate(1.80f * scale, .50f * scale);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#020202"));
        IconPathHelper.startWithLine(path, 509.40f, 264.18f, 260.89f, 511.50f);
        path.cubicTo(260.89f, 511.50f, -35.89f, 356.04f, 1.79f, 232.38f);
        path.cubicTo(39.48f, 108.71f, 231.75f, 1.54f, 251.47f, -.82f);
        // This segment ends at (509.40, 264.18), the first point passed to startWithLine, closing
        // the outline.
        path.cubicTo(262.06f, -2.08f, 509.40f, 264.18f, 509.40f, 264.18f);
        path.transform(m);
        if (softErase) { fillPaint.setXfermode(clearXfermode); s.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, s);

        configurePaint(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#020202"));


        // This restore and the one below pair with the first two saves above; z_2.f restored the
        // third. If a save is added, a matching restore is needed.
        canvas.restore();
        configurePaint();

        canvas.restore();
    }

}
