/*
 * Draws one closed shape, filled and stroked, fitted into a box of width by height at the 512 by
 * 505 source aspect, centered and then moved by the offsets. The static paints, path, matrix and
 * scale are shared by every BannerIcon. draw sets scale before anything reads it, because
 * applyPaintOptions uses scale for the miter limit.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;
import drawing.CanvasTransforms;

public final class BannerIcon extends VectorIcon {

    /**
     * Uniform factor from source units to pixels: the smaller of width/512 and height/505, so the
     * whole shape fits in both directions.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Rebuilds the paints and then applies each option code in order: 0 sets a miter join, 1 a
     * miter limit of 4 × scale, 2 a butt cap, 3 a fully transparent stroke color. Codes outside 0
     * to 3 match no case and are ignored. A null element throws NullPointerException when the
     * switch unboxes it. Only fillPaint is reset here, so strokePaint keeps its earlier settings
     * unless setUpPaints or an option overwrites them.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer option : options) {
            switch (option) {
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
    public void draw(
        Canvas canvas, float width, float height,
        float offsetX, float offsetY, boolean applyClear
    ) {
        float w = width / 512;
        scale = height / 505;

        // Example: width 1024 and height 505 give w = 2 and scale = 1, so scale stays 1.
        if (w < scale) scale = w;

        applyPaintOptions();

        canvas.save();
        // Centers the scaled 512 by 505 box and adds the offsets, plus a fixed shift of 4 left and
        // 3 up in pixels that does not scale. With width 1024 and scale 1, x is 256 + offsetX − 4.
        canvas.translate(
            (width - 512 * scale) / 2 + offsetX - 4,
            (height - 505 * scale) / 2 + offsetY - 3
        );

        matrix.reset();
        // The path is built in source units and scaled by this matrix just before drawing, so the
        // canvas is not scaled by scale.
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        {
            CanvasTransforms.applyTransform(canvas, scale * 0.14f, 0, 1, 1);

            path.reset();

            path.moveTo(0.0f, 498.31f);
            path.cubicTo(0.0f, 467.67f, 0.32f, 327.96f, 0.32f, 205.28f);
            path.cubicTo(0.32f, 95.63f, 0.33f, 0.0f, 0.33f, 0.0f);
            path.cubicTo(0.33f, 0.0f, 359.13f, 0.0f, 432.71f, 0.0f);
            path.cubicTo(505.1f, 54.89f, 581.21f, 330.75f, 399.36f, 502.26f);
            path.cubicTo(399.36f, 502.26f, 345.23f, 468.93f, 280.11f, 454.61f);
            path.cubicTo(211.49f, 439.98f, 113.07f, 429.96f, 0.0f, 504.94f);
            path.cubicTo(0.16f, 504.94f, 0.0f, 508.14f, 0.0f, 498.31f);

            path.transform(matrix);

            // In clear mode both paints take the inherited clearXfermode, so the shape erases
            // pixels instead of painting them.
            if (applyClear) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
            androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);

            applyPaintOptions(3, 2, 0, 1);
        }
        canvas.restore();

        applyPaintOptions();
        canvas.restore();
    }
}
