/*
 * Draws a four-part black icon on a Canvas, scaled uniformly from a 512-unit square to fit the
 * given width and height. All drawing state is static: the two Paints, the reusable Path, the
 * Matrix and scale are shared by every instance and every call, so one draw must finish before
 * another uses this class. draw computes scale before anything reads it. It then rebuilds each
 * part from raw coordinates of about 0 to 32 units and maps it through transformMatrix. Each part
 * is painted either filled with an invisible stroke or, when strokeOnly is set, as an outline
 * only; between parts configurePaints restores the paint settings the next part expects.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

import drawing.PathDrawer;

/**
 * The four parts are built and painted one after another inside draw, and all of them reuse the
 * same static Path object.
 */
public  final class MultiPathIcon extends VectorIcon {


    /**
     * Uniform factor for the current draw. It must be assigned before any configurePaints call
     * that includes code 2, because that code sets the miter limit to 4 × scale.
     */
    public static float scale;

    /**
     * Resets fillPaint, hands both paints to the setup helper and forces the fill and stroke
     * styles. It then applies one setting per code, in order: 0 black fill, 1 miter join, 2 miter
     * limit of 4 × scale, 3 butt cap, 4 fully transparent stroke color. Codes outside 0–4 are
     * ignored, and an empty call leaves only the reset, the helper setup and the styles. A null
     * element throws NullPointerException when unboxed. Example: with scale 1.5, codes (4, 3, 1,
     * 2) give a transparent, butt-capped, miter-joined stroke with a miter limit of 6.
     */
    public static void configurePaints(Integer... paths){

        // Only fillPaint is reset, and Paint.reset also drops any Xfermode set on it. That is why
        // draw reapplies clearXfermode after each configurePaints call.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

        // The styles are set after the helper call, so they override any style it sets.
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
     * These objects are allocated once, at class initialization, and reused by every draw; each
     * part reconfigures or rebuilds them instead of allocating new ones.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix transformMatrix = new Matrix();

    @Override
    public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean disableXfermode) {

        // Example: width 1024 and height 768 give scaleX 2 and scaleY 1.5. The smaller value, 1.5,
        // wins, so the icon occupies 768 × 768 and fits the shorter side without distortion.
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        // Runs only after scale is known, with no codes, so both paints start from the reset state
        // with just their styles set.
        configurePaints();
        canvas.save();

        // iconSize is the side of the scaled square. Each translation helper receives it together
        // with the full dimension, the divisor 2 and the caller's offset.
        float iconSize = 512f * scale;
        float translateX = androidx.compose.animation.ScaleHelper.centerOffset(width, iconSize, 2f, offsetX);
        float translateY = androidx.compose.animation.ScaleHelper.centerOffset(height, iconSize, 2f, offsetY);

        canvas.translate(translateX, translateY);

        // The matrix is cleared before the helper configures it from scale and 16. The paths below
        // span about 0 to 32 units, and 32 × 16 = 512, the same base that scale was derived from.
        transformMatrix.reset();
        IconTransformHelper.applyScale(scale, 16, transformMatrix, canvas);
        // A transparent stroke color means the second drawPath in the filled branch adds no color;
        // only strokeOnly assigns a visible stroke color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        
        canvas.save();
        canvas.save();
        // Part one is an outline that closes back at (15.15, 14.71), plus a second subpath that
        // loops around (20.60, 9.85) with a radius of about 0.93.
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(15.15f, 14.71f);
        path.cubicTo(15.15f, 14.71f, 15.31f, 15.03f, 15.45f, 15.06f);
        path.cubicTo(16.5f, 15.31f, 21.19f, 16.38f, 22.54f, 15.53f);
        path.cubicTo(23.26f, 15.06f, 20.62f, 12.8f, 20.62f, 12.8f);
        path.cubicTo(20.62f, 12.8f, 23.74f, 14.24f, 24.27f, 13.71f);
        path.cubicTo(26.19f, 10.61f, 21.23f, 5.5f, 19.96f, 4.3f);
        path.cubicTo(19.65f, 3.94f, 19.41f, 4.21f, 19.41f, 4.21f);
        path.lineTo(13.52f, 8.29f);
        path.lineTo(15.15f, 14.71f);
        path.moveTo(20.6f, 8.92f);
        path.cubicTo(21.11f, 8.92f, 21.53f, 9.34f, 21.53f, 9.85f);
        path.cubicTo(21.53f, 10.37f, 21.11f, 10.79f, 20.6f, 10.79f);
        path.cubicTo(20.08f, 10.79f, 19.66f, 10.37f, 19.66f, 9.85f);
        path.cubicTo(19.66f, 9.34f, 20.08f, 8.92f, 20.6f, 8.92f);
        // Transforms the path in place. It therefore has to be rebuilt from raw coordinates on
        // every draw, since transforming it again would apply the scale twice.
        path.transform(transformMatrix);
        
        // drawOutlined always passes false here, so the outline form never takes this branch.
        if (disableXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode, only the stroke is drawn, using the inherited strokeColor and
        // strokeWidth. Otherwise the fill is drawn first and the transparent stroke on top of it.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Codes 4, 3, 1 and 2 restore a transparent, butt-capped, miter-joined stroke. There is no
        // code 0, so fillPaint keeps its reset defaults at this point.
        configurePaints(4,  3,  1,  2);

        // path 2  M    13.64 14.44   C 14.29  14.48  14.10 13.76  14.10 13.76     L  12.61 7.86    L 18.92 3.74    C 18.92 3.74 19.34 3.46 18.94 3.21
            // C 17.94 2.35 15.00  -0.08 14.01 0.00   C 12.81  0.10    13.10 3.26  12.23 3.07
            // C 3.22  3.50   0.02  19.05   0.44  19.56    C 0.86  20.07 1.20 20.43     1.97  19.85
            // C 2.76 21.56       0.94  25.43     0.33  27.02     C 0.17  27.49 0.57   27.37 0.85  27.13

            // C 2.24  25.74   3.23  25.25 3.79 25.30     C 4.34  25.36 5.63   25.84 6.38  26.26
            // C 6.74  26.52 7.15  26.45 6.77  25.91     C 0.95  13.65 10.90 14.16    13.64 14.44
        o0_2.i("#000000", fillPaint, canvas, path);
        // Part two is a single contour that starts and ends at (13.64, 14.44). It is the only part
        // whose y coordinates dip below zero, down to -0.08.
        path.moveTo(13.64f, 14.44f);
        path.cubicTo(14.29f, 14.48f, 14.10f, 13.76f, 14.10f, 13.76f);
        path.lineTo(12.61f, 7.86f);
        path.lineTo(18.92f, 3.74f);
        path.cubicTo(18.92f, 3.74f, 19.34f, 3.46f, 18.94f, 3.21f);
        path.cubicTo(17.94f, 2.35f, 15.00f, -0.08f, 14.01f, 0.00f);
        path.cubicTo(12.81f, 0.10f, 13.10f, 3.26f, 12.23f, 3.07f);
        path.cubicTo(3.22f, 3.50f, 0.02f, 19.05f, 0.44f, 19.56f);
        path.cubicTo(0.86f, 20.07f, 1.20f, 20.43f, 1.97f, 19.85f);
        path.cubicTo(2.76f, 21.56f, 0.94f, 25.43f, 0.33f, 27.02f);
        path.cubicTo(0.17f, 27.49f, 0.57f, 27.37f, 0.85f, 27.13f);
        path.cubicTo(2.24f, 25.74f, 3.23f, 25.25f, 3.79f, 25.30f);
        path.cubicTo(4.34f, 25.36f, 5.63f, 25.84f, 6.38f, 26.26f);
        path.cubicTo(6.74f, 26.52f, 7.15f, 26.45f, 6.77f, 25.91f);
        path.cubicTo(0.95f, 13.65f, 10.90f, 14.16f, 13.64f, 14.44f);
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
        // Codes 4, 3, 1, 2 and 0 also set the fill back to black for the part that follows.
        canvas.restore();
        configurePaints(4,  3,  1,  2,  0);
        
        // path 3  M 16.85 17.28   C 16.85 17.28  16.69  16.97    16.55  16.93
            // C 15.50  16.68      10.81  15.62   9.46 16.46      C 8.74   16.94   11.38  19.19     11.38   19.19
            // C 11.38  19.19      8.26   17.76    7.74  18.28      C 5.81  21.39   10.78  26.49     12.04 27.70
            // C 12.36  28.05      12.59  27.79    12.59   27.79       L 18.48 23.70    L     16.85  17.28
            
        // M 11.40 23.08    C 10.89  23.08    10.47  22.66      10.47 22.14
            // C 10.47  21.63      10.89  21.21      11.40  21.21
            // C 11.92  21.21      12.34  21.63      12.34  22.14
            // C 12.34  22.66      11.92  23.08      11.40  23.08
        PathDrawer.beginPath(canvas, path, 16.85f, 17.28f);
        // Part three mirrors part one through the point (16, 16): (15.15, 14.71) maps to (16.85,
        // 17.29), which matches this start point to within rounding. This first cubic's first
        // control point equals the start, so the curve leaves toward (16.69, 16.97).
        path.cubicTo(16.85f, 17.28f, 16.69f, 16.97f, 16.55f, 16.93f);
        path.cubicTo(15.50f, 16.68f, 10.81f, 15.62f, 9.46f, 16.46f);
        path.cubicTo(8.74f, 16.94f, 11.38f, 19.19f, 11.38f, 19.19f);
        path.cubicTo(11.38f, 19.19f, 8.26f, 17.76f, 7.74f, 18.28f);
        path.cubicTo(5.81f, 21.39f, 10.78f, 26.49f, 12.04f, 27.70f);
        path.cubicTo(12.36f, 28.05f, 12.59f, 27.79f, 12.59f, 27.79f);
        path.lineTo(18.48f, 23.70f);
        path.lineTo(16.85f, 17.28f);
        // The second subpath loops around (11.40, 22.14) with a radius of about 0.93, the mirror
        // of the loop in part one.
        path.moveTo(11.40f, 23.08f);
        path.cubicTo(10.89f, 23.08f, 10.47f, 22.66f, 10.47f, 22.14f);
        path.cubicTo(10.47f, 21.63f, 10.89f, 21.21f, 11.40f, 21.21f);
        path.cubicTo(11.92f, 21.21f, 12.34f, 21.63f, 12.34f, 22.14f);
        path.cubicTo(12.34f, 22.66f, 11.92f, 23.08f, 11.40f, 23.08f);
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
        configurePaints(4,  3,  1,  2,  0);

        // path 4 M 31.15 4.87 C 29.76 6.26 28.77 6.75 28.21 6.70
            // C 27.65 6.64 26.37 6.15 25.62 5.74
            // C 25.26 5.47 24.85 5.55 25.23 6.09
            // C 31.05 18.35 21.10 17.84 18.36 17.56
            // C 17.71 17.52 17.90 18.24 17.90 18.24
            // L 19.38 24.14 L 13.08 28.26 C 13.08 28.26 12.66 28.54 13.06 28.79
            // C 14.06 29.64 17.00 32.08 17.99 32.00
            // C 19.19 31.90 18.90 28.73 19.77 28.93
            // C 28.78 28.50 31.98 12.95 31.56 12.44
            // C 31.14 11.93 30.80 11.57 30.02 12.15
            // C 29.24 10.44 31.06 6.57 31.67 4.98
            // C 31.83 4.50 31.43 4.63 31.15 4.87
        PathDrawer.beginPath(canvas, path, 31.15f, 4.87f);
        // Part four mirrors part two through (16, 16): 32 − 13.64 = 18.36 and 32 − 14.44 = 17.56,
        // a point that appears in the fourth cubic below. The last cubic returns to (31.15, 4.87),
        // closing the contour without a close call.
        path.cubicTo(29.76f, 6.26f, 28.77f, 6.75f, 28.21f, 6.70f);
        path.cubicTo(27.65f, 6.64f, 26.37f, 6.15f, 25.62f, 5.74f);
        path.cubicTo(25.26f, 5.47f, 24.85f, 5.55f, 25.23f, 6.09f);
        path.cubicTo(31.05f, 18.35f, 21.10f, 17.84f, 18.36f, 17.56f);
        path.cubicTo(17.71f, 17.52f, 17.90f, 18.24f, 17.90f, 18.24f);
        path.lineTo(19.38f, 24.14f);
        path.lineTo(13.08f, 28.26f);
        path.cubicTo(13.08f, 28.26f, 12.66f, 28.54f, 13.06f, 28.79f);
        path.cubicTo(14.06f, 29.64f, 17.00f, 32.08f, 17.99f, 32.00f);
        path.cubicTo(19.19f, 31.90f, 18.90f, 28.73f, 19.77f, 28.93f);
        path.cubicTo(28.78f, 28.50f, 31.98f, 12.95f, 31.56f, 12.44f);
        path.cubicTo(31.14f, 11.93f, 30.80f, 11.57f, 30.02f, 12.15f);
        path.cubicTo(29.24f, 10.44f, 31.06f, 6.57f, 31.67f, 4.98f);
        path.cubicTo(31.83f, 4.50f, 31.43f, 4.63f, 31.15f, 4.87f);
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
        configurePaints(4,  3,  1,  2,  0);
     
        canvas.restore();
        // Resets the stroke settings without code 0, so the fill is left at its reset defaults.
        configurePaints(4,  3,  1,  2);
        
        // Java evaluates arguments first, so each helper runs before configurePaints, and its
        // return value becomes the first code. The codes 3, 1, 2 follow, plus 0 from the next call
        // on.
        configurePaints(PaintSteps.applyColor("#000000",  fillPaint, canvas,4),  3,  1,  2);
        configurePaints(ValidationHelper.applyPaintColor("#000000",  fillPaint, canvas,4),  3,  1,  2,  0);
        // Fourteen identical emptyGroup calls follow, each feeding its return value into
        // configurePaints in the same way.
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
        // The empty call leaves the paints reset with only their styles set.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float ox, float oy) {
        // strokeOnly is an inherited flag that every part of draw reads. It is true only for this
        // call, and disableXfermode is forced to false.
        strokeOnly = true;
        draw(canvas, w, h, ox, oy, false);
        strokeOnly = false;
    }
}
