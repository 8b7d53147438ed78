/*
 * Draws one filled outline, built from two straight edges and four cubic curves in a 512 by 501
 * unit box, scaled uniformly to fit the target and shifted by a small fixed offset. draw sets the
 * static scale first, because setPaintOptions reads it for the miter limit. It then scales the
 * static path through matrix and paints it with both paints. Every field is static, so each call
 * overwrites the same objects for all instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.platform.z_2;
import drawing.CanvasTransforms;

import com.applovin.impl.IconPaintHelper;

public final class FlagIcon4 extends VectorIcon {

    /**
     * Set by draw. Option 1 of setPaintOptions reads it, so it must hold the current value before
     * that option is passed.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();

    /**
     * Resets fillPaint, hands both paints to IconPaintHelper and restores FILL and STROKE styles.
     * It then applies each code in order: 0 sets a miter join, 1 a miter limit of 4 × scale, 2 a
     * butt cap, and 3 a fully transparent stroke colour. Unknown codes are ignored, and a null
     * element throws NullPointerException on unboxing.
     */
    public static void setPaintOptions(Integer ... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int option : options) {
            switch (option) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4f * scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean renderOnly) {

        // Fit the artwork into the target bounds, keeping its aspect ratio.
        float scaleX = width / 512f;
        float scaleY = height / 501f;
        // Example: width 256 and height 501 give scaleX 0.5 and scaleY 1, so scale is 0.5 and the
        // artwork becomes 256 by 250.5.
        scale = scaleX < scaleY ? scaleX : scaleY;
        setPaintOptions();
        canvas.save();
        // Centres the scaled box, then nudges it by +5 horizontally and −13 vertically. With the
        // numbers above, the origin lands at x + 5, y + 112.25.
        canvas.translate(x + ((width - (512f * scale))/2f) + 5f, y + ((height - (scale * 501f))/2f) - 13f);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        CanvasTransforms.applyTransform(canvas, 0.06f * scale, 0f, 1f, 1f);
        path.reset();
        path.moveTo(86.33f, 209.26f);
        path.cubicTo(77.27f, 135.35f, 56.38f, 48.53f, 1.93f, 0.13f);
        path.lineTo(511.98f, 0.13f);
        path.lineTo(511.98f, 428.96f);
        path.cubicTo(524.52f, 419.53f, 420.03f, 499.26f, 298.57f, 500.78f);
        path.cubicTo(197.56f, 501.28f, 123.99f, 479.05f, 50.34f, 431.56f);
        path.cubicTo(74.07f, 384.91f, 94.13f, 300.95f, 86.33f, 209.26f);
        // Bakes the scale into the coordinates, which is why the path is reset and rebuilt on
        // every call.
        path.transform(matrix);
        if (renderOnly) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        setPaintOptions(3, 2, 0, 1);
        canvas.restore();
        setPaintOptions();
        // Balances the first save; three saves (one in applyTransform) and three restores (one in
        // z_2.f) in total.
        canvas.restore();
    }
}
