/*
 * Builds one closed outline with straight top and bottom edges and wavy left and right sides,
 * sized uniformly into a w by h box against a 415 by 512 design box. draw stores the fit ratio in
 * the static scale field, moves the canvas and builds the path in design units. It then scales the
 * path through matrix and passes it with both paints to z_2.f. erase is applied before the path is
 * built, which has the same effect as applying it later because nothing is drawn in between.
 * applyStyles reads scale for its miter code, so scale is set first.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

public final class CloudIcon3 extends VectorIcon {

    /**
     * Static, so every CloudIcon3 instance shares them and each draw call rewrites them.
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
        float sx = w / 415.0f;
        float sy = h / 512.0f;
        // For example, w 415 and h 256 give sx 1, sy 0.5 and scale 0.5, so the design box becomes
        // 207.5 by 256 pixels.
        scale = ((sx < sy) ? sx : sy);
        applyStyles();
        canvas.save();
        canvas.translate(androidx.appcompat.widget.o0_2.a(scale, 415.0f, w, 2.0f, x),
                androidx.appcompat.widget.o0_2.a(scale, 512.0f, h, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
            if (erase) {
                // The clear mode stays on fillPaint only until the next applyStyles call resets
                // it.
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0f);
            // This offset is in pixels, so it is multiplied by scale: 0.2 units become 0.1 pixel
            // at scale 0.5.
            canvas.translate(scale * 0.2f, 0.0f);
            canvas.scale(1.0f, 1.0f);
            canvas.save();
                canvas.save();
                    path.reset();
                    // Starts at the bottom-left corner, and the last curve ends exactly here.
                    path.moveTo(7.73f, 512.72f);
                    path.cubicTo(7.73f, 512.72f, 52.28f, 505.55f, 59.96f, 453.06f);
                    path.cubicTo(60.47f, 431.56f, 55.35f, 407.75f, 69.44f, 385.98f);
                    path.cubicTo(111.17f, 383.42f, 107.07f, 355.0f, 99.65f, 344.51f);
                    path.cubicTo(88.89f, 328.38f, 84.54f, 325.05f, 84.54f, 325.05f);
                    path.cubicTo(84.54f, 325.05f, 136.26f, 339.9f, 129.35f, 277.17f);
                    path.cubicTo(118.85f, 248.49f, 159.81f, 246.7f, 177.23f, 247.21f);
                    path.cubicTo(227.15f, 243.12f, 213.33f, 191.4f, 212.56f, 188.07f);
                    path.cubicTo(217.17f, 177.06f, 172.36f, 75.93f, 164.94f, 57.24f);
                    path.cubicTo(157.0f, 43.41f, 159.3f, 5.52f, 167.24f, 0.4f);
                    // Top edge: all its points sit at y 0.4, so it is straight.
                    path.cubicTo(175.18f, 0.4f, 415.59f, 0.4f, 415.59f, 0.4f);
                    path.cubicTo(415.59f, 0.4f, 394.86f, 7.4f, 378.98f, 111.52f);
                    path.cubicTo(384.61f, 136.44f, 386.41f, 130.72f, 383.08f, 150.43f);
                    path.cubicTo(382.82f, 171.94f, 357.9f, 192.87f, 349.79f, 201.13f);
                    path.cubicTo(340.58f, 210.51f, 281.94f, 250.54f, 273.5f, 263.86f);
                    path.cubicTo(261.46f, 285.87f, 268.12f, 303.8f, 292.19f, 324.02f);
                    path.cubicTo(299.35f, 330.42f, 305.5f, 335.03f, 305.5f, 335.03f);
                    path.cubicTo(305.5f, 335.03f, 311.64f, 346.04f, 304.22f, 357.56f);
                    path.cubicTo(296.79f, 369.09f, 289.37f, 378.05f, 287.83f, 385.73f);
                    path.cubicTo(289.88f, 392.64f, 306.52f, 403.91f, 303.96f, 410.05f);
                    path.cubicTo(279.13f, 426.18f, 278.87f, 440.52f, 288.86f, 456.39f);
                    path.cubicTo(302.68f, 477.13f, 294.75f, 504.53f, 284.25f, 512.72f);
                    // Straight bottom edge back to the start, with every point at y 512.72.
                    path.cubicTo(268.25f, 512.72f, 7.73f, 512.72f, 7.73f, 512.72f);
                    // Scales the path in place. Because the static path was reset before building,
                    // only this contour is transformed.
                    path.transform(matrix);
                    z_2.f(canvas, path, fillPaint, path, strokePaint);
                    applyStyles(3, 2, 0, 1);
                canvas.restore();
                applyStyles(3, 2, 0, 1);
                // emptyGroup is called with the canvas, and its return value becomes the first
                // style code.
                applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
            canvas.restore();
        // With no codes, only the reset and paint setup run before the outermost restore.
        applyStyles();
        canvas.restore();
    }
}
