/*
 * Draws one closed shape from a 503 by 512 design grid, scaled uniformly to fit the box and nudged
 * by a fixed offset after centring. draw sets the shared scale, resets the paints and translates
 * the canvas. It builds the path in design units, maps it through the scale matrix and draws it
 * with fill and stroke. The static paints, path, matrix and scale belong to the class rather than
 * an instance, so every draw overwrites them. The miter flag needs scale to be set first.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class FlagIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Resets the fill paint, then lets IconPaintHelper prepare both paints and forces their
     * styles. Flags are applied in order, and unknown values are ignored.
     */
    public static void applyPaint(Integer... flags) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4 * scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean bg) {
        float scaleX = width / 503;
        float scaleY = height / 512;
        // For a 503 by 1024 box the ratios are 1 and 2, so scale is 1.
        scale = scaleX < scaleY ? scaleX : scaleY;

        FlagIcon.applyPaint();
        {
            canvas.save();
            float deltaX = width - 503 * scale;
            float deltaY = height - 512 * scale;
            // The fixed +9 and -6 are in canvas units and do not scale. With scale 1 in a 503 by
            // 1024 box, deltaY is 512, so the vertical shift is 256 + y - 6.
            canvas.translate((deltaX / 2 + x) + 9, (deltaY / 2 + y) - 6);

            matrix.reset();
            matrix.setScale(scale, scale);
            {
                canvas.save();
                {
                    // palette
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    strokePaint.setStrokeMiter(4 * scale);
                    // The second argument is scaled, so at scale 2 it becomes 0.26.
                    CanvasTransforms.applyTransform(canvas, 0, 0.13f * scale, 1, 1);
                    {
                        path.reset();
                        path.moveTo(51.3f, 455.93f);
                        path.cubicTo(51.3f, 455.93f, -31.91f, 393.42f, 14.33f, 350.49f);
                        path.cubicTo(33.18f, 337.53f, 50.6f, 333.5f, 57.57f, 331.38f);
                        path.cubicTo(109.17f, 307.93f, 88.85f, 243.43f, 88.56f, 202.05f);
                        path.cubicTo(87.6f, 162.65f, 62.64f, 17.67f, 50.27f, 0);
                        // The top edge runs straight along y 0 to x 503.25, and the next line
                        // drops straight down the right side to y 506.
                        path.cubicTo(50.86f, 0, 503.25f, 0, 503.25f, 0);
                        path.lineTo(503.25f, 506);
                        path.cubicTo(503.25f, 506, 329.18f, 516.01f, 262.91f, 510.12f);
                        path.cubicTo(235.23f, 502.47f, 183.83f, 498.34f, 172.79f, 457.69f);
                        path.cubicTo(154.23f, 388.33f, 111.23f, 404.68f, 92.68f, 417.05f);
                        path.cubicTo(69.85f, 431.19f, 51.3f, 455.93f, 51.3f, 455.93f);
                        path.transform(matrix);
                        if (bg) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
                    }
                    // Flags 3, 2, 0, 1 reapply the palette stroke settings in the same order as
                    // the lines above.
                    FlagIcon.applyPaint(3, 2, 0, 1);
                }
                canvas.restore();
            }
            // Resets the shared paints before the canvas is restored.
            FlagIcon.applyPaint();
            canvas.restore();
        }
    }
}
