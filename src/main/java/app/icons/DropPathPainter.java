/*
 * Builds one closed outline of cubic curves in a 512 by 424 design box and fits it into the target
 * width and height at a uniform scale. draw computes the shared static scale, sets up the static
 * paints through configurePaints, builds the path in design units and maps it to pixels through
 * matrix. It then passes canvas, path and both paints to a helper call. The paints, path, matrix
 * and scale are static, so every instance shares them and two draws must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class DropPathPainter extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Set by draw to the smaller of w/512 and h/424. Code 1 of configurePaints multiplies the
     * miter limit by it, so a call made before any draw uses the default 0.
     */
    public static float scale;

    // Resets the paints, then applies each style code in order.
    public static void configurePaints(Integer... codes) {
        // Only fillPaint is reset here; strokePaint keeps whatever the helper call and earlier
        // codes left on it.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // An empty codes array leaves just the base styles, and the switch ignores any unknown
        // code. The four cases touch different stroke properties, so their order does not change
        // the result.
        for (int code : codes) {
            switch (code) {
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

    @Override
    public final void draw(Canvas canvas, float w, float h, float x, float y, boolean erase) {
        // Example: w=256 and h=424 give scaleX 0.5 and scaleY 1.0, so scale is 0.5 and the design
        // is drawn 256 by 212, keeping its aspect ratio.
        float scaleX = w / 512, scaleY = h / 424;
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        canvas.translate(androidx.appcompat.widget.o0_2.a(scale, 512.0f, w, 2.0f, x),
                androidx.appcompat.widget.o0_2.a(scale, 424.0f, h, 2.0f, y));
        // Path points are scaled through matrix rather than through the canvas, so stroke widths
        // on strokePaint are not multiplied by scale.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Erase mode puts the inherited clearXfermode on both paints. The closing configurePaints
        // call resets fillPaint, which drops it from the fill paint.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // A fully transparent stroke adds nothing visible in normal mode, so only the fill shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.scale(1, 1);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        // All six curves run end to end and finish back at (257.06, 58.40), so the outline closes
        // without close(). Control points such as -11.65 and 524.24 lie outside the box and only
        // bend the curves.
        path.moveTo(257.06f, 58.40f);
        path.cubicTo(
                186.36f, -28.51f,
                -11.65f, -28.14f,
                0.54f, 126.22f
        );
        path.cubicTo(
                6.14f, 189.84f,
                32.10f, 229.04f,
                65.18f, 270.78f
        );
        path.cubicTo(
                110.62f, 328.09f,
                254.03f, 416.35f,
                256.06f, 424.50f
        );
        path.cubicTo(
                258.10f, 416.35f,
                401.98f, 328.09f,
                447.41f, 270.78f
        );
        path.cubicTo(
                480.49f, 229.04f,
                506.45f, 189.84f,
                512.05f, 126.22f
        );
        path.cubicTo(
                524.24f, -28.14f,
                327.75f, -28.51f,
                257.06f, 58.40f
        );
        // transform rewrites the path's points in place, so the path.reset above is what keeps the
        // next draw from scaling old points twice.
        path.transform(matrix);
        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
