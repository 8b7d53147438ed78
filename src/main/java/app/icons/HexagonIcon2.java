/*
 * Draws a regular hexagon onto an Android Canvas, scaled by the smaller of width/512 and
 * height/512. draw stores that scale in a static field, translates by helper-computed offsets, and
 * builds the six-point outline in the shared static Path. A helper applies the scale with the
 * factor 2.77 to the Matrix and canvas, and the Matrix maps the path into pixels. The path is then
 * painted with fill and a transparent stroke, or with the inherited stroke colour and width when
 * drawOutlined sets strokeOnly.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

/**
 * Static fields mean every instance shares the same paints, path, matrix and scale, which each
 * draw overwrites.
 */
public final class HexagonIcon2 extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each numbered style option in order.
    public static void configurePaints(Integer... integers) {
        // Only fillPaint is reset here; options are numbered 0 to 3, and none of them sets the
        // fill colour.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Unboxing a null option throws NullPointerException; values above 3 or below 0 are
        // skipped by the switch.
        for (int n: integers) {
            switch (n) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    // Uses the static scale, so configurePaints must run after draw assigns it;
                    // scale 1 gives a limit of 4.
                    strokePaint.setStrokeMiter(4*scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    // A zero-alpha stroke, invisible unless outline mode replaces the colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float wCanvas, float hCanvas, float xOffset, float yOffset, boolean reverse) {
        // The smaller ratio wins: a 512 x 256 canvas gives scaleX 1 and scaleY 0.5, so scale is
        // 0.5.
        float scaleX = wCanvas/512.0f;
        float scaleY = hCanvas/512.0f;
        scale =  scaleX<scaleY? scaleX : scaleY;
        configurePaints();
        canvas.save();
        float scaledSize = scale*512.0f;
        float offsetX = androidx.compose.animation.ScaleHelper.centerOffset(wCanvas, scaledSize, 2.0f, xOffset);
        float offsetY = androidx.compose.animation.ScaleHelper.centerOffset(hCanvas, scaledSize, 2.0f, yOffset);
        canvas.translate(offsetX, offsetY);
        matrix.reset();
        // The hexagon is 184.75 units wide, and 184.75 × 2.77 is about 511.8, just under the
        // 512-unit box the scale is based on.
        androidx.appcompat.widget.IconTransformHelper.applyScale(scale, 2.77f, matrix, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4*scale);
        canvas.save();
        // The vertices form a regular hexagon of side 92.38 centred at (92.38, 92.38). The top
        // edge runs from 46.19 to 138.57, and each slanted edge spans 46.19 across and 80 down,
        // which is also 92.38 long.
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 0.0f, 92.38f, 46.19f, 12.38f);
        path.lineTo(138.57f, 12.38f);
        path.lineTo(184.75f, 92.38f);
        path.lineTo(138.57f, 172.38f);
        path.lineTo(46.19f, 172.38f);
        path.lineTo(0.0f, 92.38f);
        // The last lineTo already returns to the start, and close makes the final corner a proper
        // join rather than two open ends.
        path.close();
        // Converts the design-unit vertices to pixels in place.
        path.transform(matrix);
        if (reverse) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode draws only the stroke, in the inherited colour and width; otherwise fill
        // comes first, then the transparent stroke.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // The same stroke settings as before, listed as options 3, 2, 0 and 1; the later calls
        // take their first option from a helper's return value.
        configurePaints(3, 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        canvas.restore();
        // The final configurePaints call returns the paints to their base state before the closing
        // restore.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float wCanvas, float hCanvas, float xOffset, float yOffset) {
        // Sets strokeOnly just for this draw call, with reverse always false.
        strokeOnly = true;
        draw(canvas, wCanvas, hCanvas,  xOffset, yOffset, false);
        strokeOnly = false;
    }
}
