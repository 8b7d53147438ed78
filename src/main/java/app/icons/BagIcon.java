/*
 * Draws one closed vector shape, defined in a 512 by 506 unit space, scaled uniformly to fit a box
 * on a canvas. draw sets the static scale, builds the static path, scales it through the static
 * matrix and paints it with two static paints that setupPaint rebuilds. The miter step in
 * setupPaint reads scale, so scale must be set before that step runs. Every instance shares these
 * static objects, and each draw call overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

public final class BagIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // === 缓存字段 ===
    public static float scale;

    /**
     * scale is the smaller of boxWidth / 512 and boxHeight / 506, so the whole shape fits: a 1024
     * by 506 box gives 2 and 1, so scale is 1. Coordinates are scaled through matrix, not the
     * canvas.
     */
    @Override
    public final void draw(Canvas canvas, float boxWidth, float boxHeight, float originX, float originY, boolean cut) {
        // === 计算缓存 ===
        scale = boxWidth / 512 < boxHeight / 506 ? boxWidth / 512 : boxHeight / 506;

        // === 缓存 Paint ===
        setupPaint();

        // === 变换矩阵 ===
        canvas.save();
        float iconHeight = 506 * scale;
        float translateX = androidx.appcompat.widget.o0_2.a(scale, 512.0F, boxWidth, 2.0F, originX);
        // Centers the scaled height, then moves 4 units lower: boxHeight 600 at scale 1 gives an
        // icon 506 high, so translateY is originY + 47 + 4.
        float translateY = originY + (boxHeight - iconHeight) / 2 + 4;
        canvas.translate(translateX, translateY);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        float groupScaleX = (float) (1);
        float groupScaleY = (float) (1);
        canvas.scale(groupScaleX, groupScaleY);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        path.moveTo(55.04F, 51.18F);
        path.cubicTo(55.04F, 51.18F, 98.47F, -8.21F, 140.1F, 1.48F);
        path.cubicTo(172.63F, 12.08F, 180.98F, 60.28F, 183.07F, 63.71F);
        path.cubicTo(195.46F, 87.59F, 232.91F, 99.97F, 272.16F, 105.79F);
        path.cubicTo(311.11F, 110.27F, 510.31F, 101.76F, 513.0F, 101.76F);
        path.cubicTo(513.0F, 104.0F, 513.0F, 506.0F, 513.0F, 506.0F);
        path.lineTo(5.35F, 506.0F);
        path.cubicTo(5.35F, 506.0F, -3.6F, 275.01F, 2.67F, 247.25F);
        path.cubicTo(5.8F, 230.69F, 17.44F, 170.25F, 72.95F, 163.99F);
        path.cubicTo(132.49F, 152.35F, 78.32F, 54.76F, 55.04F, 51.18F);
        path.transform(matrix);
        if (cut) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
        // The reset inside setupPaint also clears the xfermode set for cut; steps 3, 2, 0, 1 then
        // give a transparent stroke, BUTT cap, MITER join and miter 4 * scale.
        setupPaint(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        setupPaint();

        canvas.restore();
    }


    // === 缓存Paint样式 ===
    public static void setupPaint(Integer... elementIndices) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int elementIndex : elementIndices) {
            switch (elementIndex) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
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
}
