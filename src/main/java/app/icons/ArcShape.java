/*
 * Builds one outline, with a straight left edge and a long curve across the top to the lower
 * right, sized uniformly into a w by h box against a 512 by 405 design box. draw stores the fit
 * ratio in the static scale field and builds the path in design units. It then scales the path
 * through matrix and passes it with both paints to z_2.f. applyStyles reads scale for its miter
 * limit, so scale is set before it runs.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

import drawing.CanvasTransforms;

public final class ArcShape extends VectorIcon {

    /**
     * Static, so every ArcShape instance shares them and each draw call overwrites them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    // Resets both paints, then applies each listed style code in order.
    public static void applyStyles(final Integer ...styles) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (final int style : styles) {
            switch (style) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 3: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float x, float y, boolean erase) {
        float sx = w / 512.0f;
        float sy = h / 405.0f;
        // The smaller ratio keeps the aspect. For example, w 256 and h 405 give sx 0.5, sy 1.0 and
        // scale 0.5.
        scale = ((sx < sy) ? sx : sy);
        applyStyles();
        canvas.save();
        // With those values the x offset is x + (256 - 256) / 2 - 4, which is x - 4.
        canvas.translate(x + ((w - 512.0f * scale) / 2.0f) - 4.0f,
                androidx.appcompat.widget.o0_2.a(scale, 405.0f, h, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0f);
            CanvasTransforms.applyTransform(canvas, scale * 0.21f, 0.0f, 1.0f, 1.0f);
            androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 507.32f, 404.93f, -0.09f, 405.0f);
            path.lineTo(-0.46f, 54.45f);
            path.cubicTo(-0.46f, 54.45f, 45.01f, 20.27f, 106.13f, 7.68f);
            path.cubicTo(149.87f, -3.4f, 199.39f, -0.41f, 244.69f, 8.91f);
            path.cubicTo(308.86f, 22.11f, 375.9f, 57.2f, 420.8f, 106.59f);
            path.cubicTo(456.44f, 145.8f, 531.4f, 226.17f, 507.32f, 404.93f);
            // Transforms the path in place, turning design units into pixels.
            path.transform(matrix);
            if (erase) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
            z_2.f(canvas, path, fillPaint, path, strokePaint);
            applyStyles(3, 2, 0, 1);
        canvas.restore();
        // Paint.reset on the fill drops the clear transfer mode that erase may have set.
        applyStyles();
        canvas.restore();
    }
}
