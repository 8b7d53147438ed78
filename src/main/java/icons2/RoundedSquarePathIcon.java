/*
 * Draws a two-part black icon: a plus-shaped cross, and around it a 297-unit rounded square with a
 * cross-shaped inner contour. The icon is scaled uniformly from a 512-unit square to fit the given
 * width and height. The paints, the reusable Path, the Matrix and scale are static and shared by
 * every instance and call. draw sets scale before configurePaints can read it, builds each part in
 * raw coordinates of 0 to 297, and maps it through transformMatrix. Each part is then painted
 * filled or, in strokeOnly mode, as an outline; drawOutlined runs draw with strokeOnly set.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public  final class RoundedSquarePathIcon extends VectorIcon {


    /**
     * configurePaints code 2 reads this field, so draw assigns it first.
     */
    public static float scale;

    /**
     * After resetting fillPaint and setting the styles, applies the codes in order: 0 black fill,
     * 1 miter join, 2 miter limit of 4 × scale, 3 butt cap, 4 transparent stroke. Any other value
     * does nothing. Example: with scale 0.5, code 2 sets a miter limit of 2.
     */
    public static void configurePaints(Integer... paths){

        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int type : paths) {
            switch (type) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Allocated once and reused by every draw, so each part rebuilds the path and reconfigures the
     * paints instead of allocating new ones.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix transformMatrix = new Matrix();

    @Override
    public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean disableXfermode) {

        // Example: a 256 × 512 area gives scaleX 0.5 and scaleY 1, so scale is 0.5 and the icon is
        // 256 units square.
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        configurePaints();
        canvas.save();

        float iconSize = 512f * scale;
        float translateX = androidx.compose.animation.ScaleHelper.centerOffset(width, iconSize, 2f, offsetX);
        float translateY = androidx.compose.animation.ScaleHelper.centerOffset(height, iconSize, 2f, offsetY);

        canvas.translate(translateX, translateY);

        transformMatrix.reset();
        // The factor is 1.72 here, against 16 in MultiPathIcon. These paths span 0 to 297 units,
        // and 297 × 1.72 ≈ 510.8, just under the 512 base behind scale.
        IconTransformHelper.applyScale(scale, 1.72f, transformMatrix, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Part one is the cross. The helper receives the start point (242.16, 110.92) and the next
        // point (186.06, 110.93), and the final cubic returns to that start. The arms reach from
        // about 44.4 to 252.6 on both axes, are about 75 units wide (110.95 to 186.05), and are
        // centered near 148.5, half of 297.
        IconPathHelper.startWithLine(path, 242.160000f, 110.920000f, 186.060000f, 110.930000f);
        path.lineTo(186.070000f, 54.810000f);
        path.cubicTo(186.070000f, 52.030000f, 184.970000f, 49.370000f, 183.010000f, 47.410000f);
        path.cubicTo(181.050000f, 45.450000f, 178.380000f, 44.350000f, 175.610000f, 44.350000f);
        path.lineTo(121.420000f, 44.360000f);
        path.cubicTo(115.640000f, 44.360000f, 110.960000f, 49.040000f, 110.960000f, 54.810000f);
        path.lineTo(110.950000f, 110.940000f);
        path.lineTo(54.850000f, 110.950000f);
        path.cubicTo(49.070000f, 110.950000f, 44.390000f, 115.630000f, 44.390000f, 121.400000f);
        path.lineTo(44.380000f, 175.620000f);
        path.cubicTo(44.380000f, 178.390000f, 45.480000f, 181.050000f, 47.450000f, 183.010000f);
        path.cubicTo(49.410000f, 184.980000f, 52.070000f, 186.080000f, 54.840000f, 186.080000f);
        path.lineTo(110.940000f, 186.070000f);
        path.lineTo(110.930000f, 242.190000f);
        path.cubicTo(110.930000f, 244.960000f, 112.040000f, 247.630000f, 114.000000f, 249.590000f);
        path.cubicTo(115.960000f, 251.550000f, 118.620000f, 252.650000f, 121.390000f, 252.650000f);
        // Every control point and the end point equal the current point, so this cubic adds a
        // zero-length segment and nothing visible.
        path.cubicTo(121.390000f, 252.650000f, 121.390000f, 252.650000f, 121.390000f, 252.650000f);
        path.lineTo(175.590000f, 252.640000f);
        path.cubicTo(181.360000f, 252.640000f, 186.040000f, 247.960000f, 186.040000f, 242.180000f);
        path.lineTo(186.050000f, 186.060000f);
        path.lineTo(242.160000f, 186.050000f);
        path.cubicTo(247.930000f, 186.050000f, 252.610000f, 181.370000f, 252.610000f, 175.590000f);
        path.lineTo(252.620000f, 121.380000f);
        path.cubicTo(252.620000f, 118.610000f, 251.520000f, 115.950000f, 249.550000f, 113.980000f);
        path.cubicTo(247.590000f, 112.020000f, 244.930000f, 110.920000f, 242.160000f, 110.920000f);
        // Transforms the path in place, so the raw coordinates above have to be rebuilt on every
        // draw.
        path.transform(transformMatrix);
        
        if (disableXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // configurePaints runs twice. The second call takes the PaintSteps helper's return value
        // as its first code, and that helper runs only after the first call has finished.
        configurePaints(4, 3, 1, 2);
        configurePaints(PaintSteps.applyColor("#000000",  fillPaint, canvas,4),  3,  1,  2);

        // rounded square outline with the cross cut out
        fillPaint.setColor(Color.parseColor("#000000"));
        // Part two rebuilds the path, starting with the outer rounded square from (0, 0) to (297,
        // 297), whose corners have a radius of about 33.47.
        canvas.save();
        canvas.save();
        path.reset();
        path.moveTo(263.540000f, 0.000000f);
        path.lineTo(33.470000f, 0.000000f);
        path.cubicTo(15.010000f, 0.000000f, 0.000000f, 15.010000f, 0.000000f, 33.470000f);
        path.lineTo(0.000000f, 263.530000f);
        path.cubicTo(0.000000f, 281.990000f, 15.010000f, 297.000000f, 33.470000f, 297.000000f);
        path.lineTo(263.530000f, 297.000000f);
        path.cubicTo(281.990000f, 297.000000f, 297.000000f, 281.990000f, 297.000000f, 263.540000f);
        path.lineTo(297.000000f, 33.470000f);
        path.cubicTo(297.000000f, 15.010000f, 281.990000f, 0.000000f, 263.540000f, 0.000000f);
        // This inner contour runs about 14.6 units outside the part-one cross. For example, the
        // left arm edge sits at 29.74 against 44.39, and 267.25 against 252.61 on the right.
        path.moveTo(267.250000f, 175.600000f);
        path.cubicTo(267.250000f, 189.430000f, 255.990000f, 200.690000f, 242.160000f, 200.690000f);
        path.lineTo(200.690000f, 200.700000f);
        path.lineTo(200.680000f, 242.190000f);
        path.cubicTo(200.680000f, 256.020000f, 189.420000f, 267.280000f, 175.590000f, 267.280000f);
        path.lineTo(121.390000f, 267.290000f);
        path.cubicTo(114.680000f, 267.290000f, 108.380000f, 264.680000f, 103.640000f, 259.940000f);
        path.cubicTo(98.900000f, 255.200000f, 96.290000f, 248.900000f, 96.290000f, 242.190000f);
        path.lineTo(96.300000f, 200.720000f);
        path.lineTo(54.840000f, 200.720000f);
        path.cubicTo(48.140000f, 200.720000f, 41.840000f, 198.110000f, 37.090000f, 193.370000f);
        path.cubicTo(32.350000f, 188.630000f, 29.740000f, 182.330000f, 29.740000f, 175.620000f);
        path.lineTo(29.750000f, 121.400000f);
        path.cubicTo(29.750000f, 107.570000f, 41.010000f, 96.310000f, 54.850000f, 96.310000f);
        path.lineTo(96.310000f, 96.300000f);
        path.lineTo(96.320000f, 54.810000f);
        path.cubicTo(96.320000f, 40.980000f, 107.580000f, 29.720000f, 121.420000f, 29.720000f);
        path.lineTo(175.610000f, 29.710000f);
        // Another zero-length cubic, at (175.61, 29.71).
        path.cubicTo(175.610000f, 29.710000f, 175.610000f, 29.710000f, 175.610000f, 29.710000f);
        path.cubicTo(182.310000f, 29.710000f, 188.620000f, 32.320000f, 193.360000f, 37.060000f);
        path.cubicTo(198.100000f, 41.800000f, 200.710000f, 48.100000f, 200.710000f, 54.810000f);
        path.lineTo(200.700000f, 96.290000f);
        path.lineTo(242.160000f, 96.280000f);
        path.cubicTo(248.860000f, 96.280000f, 255.170000f, 98.890000f, 259.910000f, 103.640000f);
        path.cubicTo(264.650000f, 108.380000f, 267.260000f, 114.680000f, 267.260000f, 121.380000f);
        path.lineTo(267.250000f, 175.600000f);
        path.transform(transformMatrix);
        
        if (disableXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        
        
        // Of the three restore and configurePaints pairs that close part two, only the first two
        // include code 0, which resets the fill to black.
        canvas.restore();
        configurePaints(4,  3,  1,  2,  0);

        canvas.restore();
        configurePaints(4,  3,  1,  2);
        
        // The helper runs first, and its return value becomes the first code. The fourteen
        // emptyGroup calls below pass their results the same way.
        configurePaints(ValidationHelper.applyPaintColor("#000000",  fillPaint, canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas,4),  3,  1,  2,  0);
        canvas.restore();
        // The empty call leaves both paints reset with only their styles set.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float ox, float oy) {
        // strokeOnly stays true for the whole draw call, so every part is drawn as an outline, and
        // disableXfermode is forced to false.
        strokeOnly = true;
        draw(canvas, w, h, ox, oy, false);
        strokeOnly = false;
    }
}
