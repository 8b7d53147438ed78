/*
 * Draws one closed shape from a 497 by 512 design grid, scaled uniformly to fit the box and
 * shifted by a fixed offset after centring. draw sets the shared scale, resets the paints with
 * applyPaint and translates the canvas. It builds the path in design units and maps it through the
 * scale matrix, then draws with the fill and stroke paints. The static paints, path, matrix and
 * scale are shared across instances and overwritten on every draw. scale must be set before flag 1
 * is applied, since the miter limit depends on it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class CurvedTabIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Only the fill paint is reset; the stroke paint keeps whatever IconPaintHelper leaves. Flags
     * run in the order given, and values outside 0 to 3 have no effect.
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
        float scaleX = width / 497;
        float scaleY = height / 512;
        // The smaller ratio lets the whole 497 by 512 shape fit without distortion.
        scale = scaleX < scaleY ? scaleX : scaleY;

        CurvedTabIcon.applyPaint();
        {
            canvas.save();
            float deltaX = width - 497 * scale;
            float deltaY = height - 512 * scale;
            // After centring, the translation subtracts 11 horizontally and 1 vertically in canvas
            // units, without multiplying by scale. For a 994 by 512 box, scale is 1 and deltaX is
            // 497, so the horizontal shift is 248.5 + x - 11.
            canvas.translate((deltaX / 2 + x) - 11, (deltaY / 2 + y) - 1);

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
                    // The second argument is multiplied by scale, so it grows with the icon; at
                    // scale 0.5 it is 0.17.
                    CanvasTransforms.applyTransform(canvas, 0, 0.34f * scale, 1, 1);
                    {
                        path.reset();
                        path.moveTo(0, 48.71f);
                        path.cubicTo(0, 48.71f, 232.1f, -40.45f, 307.11f, 22.85f);
                        path.cubicTo(317.91f, 34.45f, 327.48f, 47.09f, 327.26f, 71.73f);
                        path.cubicTo(327.59f, 78.92f, 331.34f, 88.42f, 336.14f, 93.5f);
                        path.cubicTo(356.91f, 114.84f, 391.78f, 106.16f, 407.99f, 99.67f);
                        path.cubicTo(426.04f, 92.01f, 442.01f, 80.63f, 453.09f, 63.06f);
                        path.cubicTo(470.62f, 64.23f, 515.77f, 134.32f, 489.84f, 164.53f);
                        path.cubicTo(473.77f, 181.48f, 462.58f, 167.48f, 434.13f, 190.32f);
                        path.cubicTo(415.16f, 208.31f, 404.66f, 232.17f, 399.92f, 269.47f);
                        path.cubicTo(399.8f, 299.08f, 398.47f, 323.1f, 399.65f, 366.42f);
                        path.cubicTo(401.46f, 414.77f, 403.78f, 512.16f, 403.78f, 512.16f);
                        // The two line segments form the straight bottom and left edges and return
                        // to the start point, closing the outline.
                        path.lineTo(0, 512.16f);
                        path.lineTo(0, 48.71f);
                        path.transform(matrix);
                        if (bg) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
                    }
                    // Flags 3, 2, 0, 1 reapply the transparent stroke, butt cap, miter join and
                    // miter limit.
                    CurvedTabIcon.applyPaint(3, 2, 0, 1);
                }
                canvas.restore();
            }
            // Returns the shared paints to their base state before the outer restore.
            CurvedTabIcon.applyPaint();
            canvas.restore();
        }
    }
}
