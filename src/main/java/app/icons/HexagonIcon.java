/*
 * Draws a flat-topped hexagon fitted into a width-by-height box, either filled white with a black
 * outline or, through drawOutlined, as an outline only. draw picks a uniform scale and moves the
 * canvas. It then builds the six-vertex path in a 723 by 625.77 design space and maps it to pixels
 * with the matrix. The paints, path, matrix and scale are static, so every draw on any instance
 * overwrites them, and applyPaintOptions reads the scale left by the latest draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.semantics.IconPathHelper;

import com.applovin.impl.IconPaintHelper;

public final class HexagonIcon extends VectorIcon {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    @Override
    public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean inverse) {
        float width_scale = width / 723.000f;
        float height_scale = height / 625.770f;
        // The smaller ratio wins so the whole shape fits. In a 100 by 100 box, 100/723 ≈ 0.138
        // beats 100/625.77 ≈ 0.160, which gives a hexagon about 100 by 86.6 pixels.
        scale = width_scale < height_scale ? width_scale : height_scale;
        applyPaintOptions();
        canvas.save();
        canvas.translate(o0_2.a(scale, 723.000f, width, 2.000f, offsetX), o0_2.a(scale, 625.770f, height, 2.000f, offsetY));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(0x0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.000f * scale);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setColor(Color.parseColor("#000000"));
        // Stroke width is in pixels, so it is multiplied by scale to keep the outline 4 design
        // units thick at any size.
        strokePaint.setStrokeWidth(4.000f * scale);
        IconPathHelper.startWithLine(path, 723.000f, 314.000f, 543.000f, 625.770f);
        path.lineTo(183.000f, 625.770f);
        path.lineTo(0.000f, 314.000f);
        path.lineTo(183.000f, 0.000f);
        path.lineTo(543.000f, 0.000f);
        path.lineTo(723.000f, 314.000f);
        path.lineTo(723.000f, 314.000f);
        path.transform(matrix);
        if (inverse) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode uses the inherited strokeColor and an unscaled strokeWidth and skips the
        // fill. Otherwise the fill is drawn first so the stroke lies over its edge.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintOptions(3, 2, 0, 1);

        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setColor(Color.parseColor("#000000"));
        strokePaint.setStrokeWidth(4.000f * scale);

        canvas.restore();
        applyPaintOptions();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }

    /**
     * Resets fillPaint and both paint styles, then applies each code in turn: 3 makes the stroke
     * transparent, 0 sets a miter join, 2 sets a butt cap and 1 sets a miter limit of 4*scale.
     * Other codes are ignored, and a null element throws NullPointerException on unboxing.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Integer optionValue : options) {
            int option = optionValue;
            switch(option) {
                case 3: {
                    strokePaint.setColor(0x0);
                    break;
                }
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeMiter(4.000f * scale);
                    break;
                }
            }
        }
    }
}
