/*
 * Builds one closed outline with a straight left edge, a straight top edge and a wavy right side,
 * sized uniformly into a w by h box against a 225 by 512 design box. draw stores the fit ratio in
 * the static scale field and moves the canvas. It builds the path in design units, scales it
 * through matrix and passes it with both paints to z_2.f. applyStyles resets the fill and
 * reapplies the stroke codes between groups. Its miter code reads scale, so scale is set first.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

public final class BulbIcon extends VectorIcon {

    /**
     * Static, so every BulbIcon instance shares them and each draw call rewrites them.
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
        // Codes other than 0 to 3 are ignored, and a null entry throws on unboxing.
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
        float sx = w / 225.0f;
        float sy = h / 512.0f;
        // For example, w 225 and h 1024 give sx 1, sy 2 and scale 1, so the icon spans the full
        // width and 512 of the 1024 pixels of height.
        scale = ((sx < sy) ? sx : sy);
        applyStyles();
        canvas.save();
        canvas.translate(androidx.appcompat.widget.o0_2.a(scale, 225.0f, w, 2.0f, x),
                androidx.appcompat.widget.o0_2.a(scale, 512.0f, h, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0f);
            // The shift is multiplied by scale because canvas offsets are in pixels, while the
            // path coordinates are only scaled later by matrix.
            canvas.translate(scale * 0.02f, 0.0f);
            canvas.scale(1.0f, 1.0f);
            canvas.save();
            canvas.restore();
            applyStyles(3, 2, 0, 1);
            canvas.save();
                canvas.save();
                    // The static path keeps its old contour until it is reset.
                    path.reset();
                    path.moveTo(177.0f, 0.4f);
                    path.cubicTo(177.0f, 0.4f, 159.88f, 29.33f, 180.21f, 67.84f);
                    path.cubicTo(197.32f, 112.06f, 266.15f, 237.6f, 190.9f, 246.51f);
                    path.cubicTo(125.64f, 248.65f, 139.01f, 264.97f, 140.26f, 286.1f);
                    path.cubicTo(141.16f, 333.44f, 104.24f, 326.75f, 94.62f, 324.61f);
                    path.cubicTo(139.55f, 371.69f, 97.83f, 385.59f, 79.64f, 386.67f);
                    path.cubicTo(64.3f, 416.62f, 72.15f, 430.17f, 70.01f, 457.19f);
                    path.cubicTo(66.8f, 483.4f, 36.49f, 524.32f, -0.6f, 509.7f);
                    // Runs straight down the left edge at x -0.6, because every point of this
                    // curve shares that x.
                    path.cubicTo(-0.6f, 510.77f, -0.6f, 0.44f, -0.6f, 0.44f);
                    // Returns to the start point, which closes the contour.
                    path.lineTo(177.0f, 0.4f);
                    path.transform(matrix);
                    // The clear mode stays on fillPaint only until the next applyStyles call
                    // resets the fill.
                    if (erase) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                    z_2.f(canvas, path, fillPaint, path, strokePaint);
                    applyStyles(3, 2, 0, 1);
                canvas.restore();
                applyStyles(3, 2, 0, 1);
            canvas.restore();
        // With no codes, only the reset and paint setup run before the outermost restore.
        applyStyles();
        canvas.restore();
    }
}
