/*
 * Draws one closed shape from a 375 by 511 design grid, scaled uniformly to fit the given box.
 * draw sets the shared scale, resets the paints and translates the canvas. It builds the path in
 * design units, maps it through the scale matrix and draws it with fill and stroke. The static
 * paints, path, matrix and scale are shared by all instances and rewritten on each draw. scale
 * must be set before the miter flag is applied.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class RoundedPanelIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * The fill paint is reset while the stroke paint is only passed to IconPaintHelper. Flags
     * apply in order, and values outside 0 to 3 do nothing.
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
        float scaleX = width / 375;
        float scaleY = height / 511;
        // The smaller ratio preserves the shape. A 375 by 1022 box gives 1 and 2, so scale is 1.
        scale = scaleX < scaleY ? scaleX : scaleY;

        RoundedPanelIcon.applyPaint();
        {
            canvas.save();
            canvas.translate(androidx.appcompat.widget.o0_2.a(scale, 375, width, 2, x),
                    androidx.appcompat.widget.o0_2.a(scale, 511, height, 2, y));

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
                    // The second argument is multiplied by scale, giving 0.54 at scale 1.
                    CanvasTransforms.applyTransform(canvas, 0, 0.54f * scale, 1, 1);
                    {
                        path.reset();
                        path.moveTo(375.79f, 511);
                        // The right edge and top-left are straight. The curves round the top-right
                        // corner down to y 107.8 and the bottom-left corner from y 387.16.
                        path.cubicTo(375.79f, 511, 375.79f, 147.7f, 375.79f, 107.8f);
                        path.cubicTo(374.83f, 84.34f, 360.7f, 3.84f, 269.09f, 0);
                        path.lineTo(0.01f, 0);
                        path.cubicTo(0.01f, 0, 0.43f, 375.23f, 0.01f, 387.16f);
                        path.cubicTo(-0.4f, 404.85f, 7.42f, 502.36f, 110.69f, 510.18f);
                        path.cubicTo(111.51f, 510.59f, 375.79f, 511, 375.79f, 511);
                        path.transform(matrix);
                        if (bg) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
                    }
                    // Flags 3, 2, 0, 1 reapply the transparent stroke, butt cap, miter join and
                    // miter limit.
                    RoundedPanelIcon.applyPaint(3, 2, 0, 1);
                }
                canvas.restore();
            }
            // Puts the shared paints back in their base state for the next draw.
            RoundedPanelIcon.applyPaint();
            canvas.restore();
        }
    }
}
