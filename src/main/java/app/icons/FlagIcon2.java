/*
 * Draws a filled flag shape designed in a 506 by 512 unit box, scaled uniformly to fit the given
 * size and centered with a fixed shift. draw stores the fit scale in the static scale field,
 * resets the shared paints through configurePaints, builds the outline in the shared path, scales
 * it with the shared matrix and paints it between two nested canvas saves. These static fields are
 * shared by all instances and rewritten on each draw, and configurePaints reads scale, so scale
 * must be set first.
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

public final class FlagIcon2 extends VectorIcon {

    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static final Matrix shapeMatrix = new Matrix();

    // Resets both paints, then applies each listed style option in order.
    public static void configurePaints(Integer... that) {
        // Codes: 0 miter join, 1 miter limit 4 × scale, 2 butt cap, 3 transparent stroke color;
        // unknown codes do nothing, later codes override earlier ones of the same kind, and a null
        // element fails on unboxing to int.
        Paint fill = fillPaint;
        fill.reset();
        Paint stroke = strokePaint;
        IconPaintHelper.setUpPaints(stroke, fill, true, true);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);
        for (int i : that) {
            if (i != 0) {
                if (i == 1) {
                    stroke.setStrokeMiter(scale * 4.0f);
                } else if (i == 2) {
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                } else if (i == 3) {
                    stroke.setColor(Color.argb(0, 0, 0, 0));
                }
            } else {
                stroke.setStrokeJoin(Paint.Join.MITER);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float left, float top, boolean useXfermode) {
        Paint fill = fillPaint;
        Path path = shapePath;
        // The smaller ratio wins: width 1012 and height 512 give 2 and 1, so scale is 1.
        float scaleX = width / 506.0F;
        float scaleY = height / 512.0F;
        if (!(scaleX < scaleY)) {
            scaleX = scaleY;
        }
        scale = scaleX;
        configurePaints();
        canvas.save();
        float currentScale = scale;
        // Centers the scaled box, then shifts it 9 left and 7 up in canvas units; with width 1012,
        // height 512 and scale 1 the offsets are left + 244 and top − 7.
        canvas.translate((width - 506.0F * currentScale) / 2.0F + left - 9f, (height - 512.0F * currentScale) / 2.0F + top - 7f);
        Matrix matrix = shapeMatrix;
        matrix.reset();
        matrix.setScale(currentScale, currentScale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        CanvasTransforms.applyTransform(canvas, 0F, 0.34f * scale, 1F, 1F);
        Paint flagFill = fillPaint;
        flagFill.setColor(Color.parseColor("#010101"));

        Path flagPath = path;
        // Reset clears the contours left in the static path by the previous draw.
        flagPath.reset();
        flagPath.moveTo(0.0F, 452.62F);
        flagPath.cubicTo(0.0f, 452.62F, 334.03F, 325.88F, 334.94F, 477.06F);
        flagPath.cubicTo(341.27F, 531.37F, 432.25F, 518.7F, 463.93F, 467.1F);
        flagPath.cubicTo(453.07F, 458.87F, 381.22F, 398.41F, 427.27F, 358.47F);
        flagPath.cubicTo(439.96F, 349.21F, 458.28F, 343.2F, 470.74F, 339.26F);
        flagPath.cubicTo(494.26F, 329.28F, 508.86F, 306.76F, 506.48F, 261.73F);
        flagPath.cubicTo(505.79F, 249.26F, 504.56F, 238.53F, 503.31F, 225.06F);
        flagPath.cubicTo(501.39F, 185.46F, 496.32F, 148.75F, 491.26F, 120.42F);
        flagPath.cubicTo(486.21F, 88.53F, 481.03F, 63.97F, 476.95F, 45.63F);
        flagPath.cubicTo(471.49F, 21.61F, 467.02F, 8.29F, 465.09F, 4.21F);
        flagPath.cubicTo(463.74F, 1.35F, 462.88F, 0.0F, 462.88F, 0.0F);
        // These two lines close the outline along the top edge at y 0 and down the left edge at x
        // 0 back to the start point.
        flagPath.lineTo(0.0F, 0.0F);
        flagPath.lineTo(0.0F, 452.62F);
        flagPath.transform(matrix);

        if (useXfermode) { flagFill.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, flagPath, flagFill, flagPath, strokePaint);
        configurePaints(3, 2, 0, 1);
        fill.setColor(Color.parseColor("#010101"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
