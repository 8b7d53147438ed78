/*
 * Draws one closed shape, designed on a 512 by 485 grid and scaled uniformly to fit the given box.
 * draw sets the shared scale, resets the paints with applyPaint, translates the canvas, builds the
 * path in design units and maps it through the scale matrix before drawing. The paints, path,
 * matrix and scale are static, so every instance shares them and each draw overwrites them. scale
 * must be set before applyPaint gets flag 1, because the miter limit reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class ArchIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Resets only the fill paint, hands both paints to IconPaintHelper, then forces their styles
     * back. Flags are applied in the order given, and values other than 0 to 3 do nothing.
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
        float scaleX = width / 512;
        float scaleY = height / 485;
        // Taking the smaller ratio keeps the aspect ratio. For a 256 by 485 box the ratios are 0.5
        // and 1.0, so scale is 0.5 and the icon comes out 256 by about 242.5.
        scale = scaleX < scaleY ? scaleX : scaleY;

        ArchIcon.applyPaint();
        {
            canvas.save();
            canvas.translate(androidx.appcompat.widget.o0_2.a(scale, 512, width, 2, x),
                    androidx.appcompat.widget.o0_2.a(scale, 485, height, 2, y));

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
                    CanvasTransforms.applyTransform(canvas, 0.23f * scale, 0, 1, 1);
                    {
                        path.reset();
                        path.moveTo(1.02f, 0);
                        // The top, right and bottom edges are cubics whose points share one
                        // coordinate, so they draw straight. The remaining curves round the
                        // top-right and bottom-left corners.
                        path.cubicTo(1.02f, 0, 293.3f, 0, 371.99f, 0);
                        path.cubicTo(450.17f, 4.09f, 508.42f, 77.67f, 512, 144.1f);
                        path.cubicTo(512, 207.46f, 512, 485.43f, 512, 485.43f);
                        path.cubicTo(512, 485.43f, 241.18f, 485.43f, 143.07f, 485.43f);
                        path.cubicTo(50.59f, 478.79f, 2.04f, 395.5f, 0, 343.38f);
                        path.cubicTo(0 ,314.76f, 1.02f, 0, 1.02f, 0);
                        path.transform(matrix);
                        if (bg) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
                        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
                    }
                    // Flags 3, 2, 0, 1 reapply the transparent stroke, butt cap, miter join and
                    // scaled miter limit after the drawing.
                    ArchIcon.applyPaint(3, 2, 0, 1);
                }
                canvas.restore();
            }
            // Leaves the shared paints in their base state for the next draw.
            ArchIcon.applyPaint();
            canvas.restore();
        }
    }
}
