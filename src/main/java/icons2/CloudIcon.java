/*
 * Draws a cloud with five rain drops onto a Canvas from fixed vector outlines, scaled so a
 * 512-unit design square fits the given size. draw computes one uniform scale and stores it in the
 * static scale field. It then rebuilds the single shared static Path for each shape, maps it
 * through the shared Matrix and paints it with the shared fill and stroke Paints. configurePaint
 * resets and re-applies paint options between shapes and reads scale, so scale must be set before
 * any call that passes code 2. drawOutlined reuses draw with the inherited strokeOnly flag raised,
 * so each shape is only stroked.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.ScaleHelper;

import drawing.PaintSteps;
import drawing.PathDrawer;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public final class CloudIcon extends VectorIcon {
    /**
     * Static, so every instance and every draw call share it; draw changes its color and xfermode
     * per shape.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Uniform scale from the most recent draw call; configurePaint code 2 multiplies the miter
     * limit by it, so a limit set before any draw uses 0.
     */
    public static float scale;

    // Option codes: 0 fill color, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
    public static void configurePaint(Integer... paintOptions) {
        // Only fillPaint is reset here, which clears any xfermode set on it in remove mode before
        // the next shape; strokePaint is not reset in this method.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in the given order, so a later code wins where two touch the same setting.
        // Codes outside 0 to 4 match no case and are skipped. An empty call leaves only the reset
        // and the two styles.
        for (int i = 0; i < paintOptions.length; ++i) {
            int option = paintOptions[i];
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Reads the static scale; for example, scale 0.5 gives a miter limit of 2.0.
                    strokePaint.setStrokeMiter(4.0F * scale);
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

    @Override
    public final void drawOutlined(Canvas canvas, float x, float y, float w, float h) {
        // strokeOnly is an inherited field, set only for the duration of this call; removeMode is
        // fixed to false.
        strokeOnly = true;
        draw(canvas, x, y, w, h, false);
        strokeOnly = false;
    }

    @Override
    public final void draw(Canvas canvas, float x, float y, float w, float h, boolean removeMode) {
        // x and y are divided by the 512-unit design size and the smaller ratio wins, which keeps
        // the aspect ratio: x 256 and y 1024 give 0.5 and 2.0, so scale is 0.5.
        float scaleX = x / 512.0F;
        float scaleY = y / 512.0F;
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Called after scale is set, so the base state uses this call's scale.
        configurePaint();
        canvas.save();
        // scale * 512 is the drawn side length; it is passed with x or y, a divisor of 2 and w or
        // h to get the translation on each axis.
        float xFinal = ScaleHelper.centerOffset(x, scale * 512.0F, 2.0F, w);
        float yFinal = ScaleHelper.centerOffset(y, scale * 512.0F, 2.0F, h);
        canvas.translate(xFinal, yFinal);
        matrix.reset();
        IconTransformHelper.applyScale(scale, 11.2F, matrix, canvas);
        // These are the same settings as option codes 4, 3, 1 and 2. With a fully transparent
        // stroke color, the stroke pass in fill mode adds nothing visible, and strokeOnly replaces
        // the color before stroking.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0F);
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Cloud body
        path.reset();
        // The cloud outline is a closed chain of cubic curves in design units. It starts and ends
        // at (36.26, 7.16) and spans about 0.25 to 45.46 across and 0 to 31.21 down.
        path.moveTo(36.26F, 7.16F);
        path.cubicTo(35.83F, 7.16F, 35.4F, 7.19F, 34.98F, 7.25F);
        path.cubicTo(33.46F, 5.41F, 31.17F, 4.25F, 28.6F, 4.25F);
        path.cubicTo(28.11F, 4.25F, 27.63F, 4.29F, 27.16F, 4.37F);
        path.cubicTo(25.05F, 1.71F, 21.79F, 0.0F, 18.14F, 0.0F);
        path.cubicTo(13.23F, 0.0F, 9.04F, 3.07F, 7.39F, 7.39F);
        path.cubicTo(3.3F, 8.32F, 0.25F, 11.98F, 0.25F, 16.36F);
        path.cubicTo(0.25F, 21.44F, 4.37F, 25.56F, 9.45F, 25.56F);
        path.cubicTo(9.5F, 25.56F, 9.55F, 25.56F, 9.59F, 25.56F);
        path.cubicTo(11.61F, 28.89F, 16.26F, 31.21F, 21.68F, 31.21F);
        path.cubicTo(27.25F, 31.21F, 32.02F, 28.75F, 33.93F, 25.26F);
        path.cubicTo(34.67F, 25.46F, 35.46F, 25.56F, 36.26F, 25.56F);
        path.cubicTo(41.35F, 25.56F, 45.46F, 21.44F, 45.46F, 16.36F);
        path.cubicTo(45.46F, 11.28F, 41.34F, 7.16F, 36.26F, 7.16F);
        // Mapping the path through matrix, filled by the scale call above, moves design units into
        // canvas space; because the Path is shared, this must happen after each shape is built and
        // before it is drawn.
        path.transform(matrix);
        PorterDuffXfermode xfermode = clearXfermode;
        // clearXfermode is inherited; it is set on both paints so the fill and stroke passes
        // composite the same way.
        if (removeMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // In strokeOnly mode only the outline is drawn, using the inherited strokeColor and
        // strokeWidth; otherwise fill is drawn first and stroke on top.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // Returns the paints to the base stroke settings before the next shape; without code 0,
        // the fill color is not set by this call.
        configurePaint(4, 3, 1, 2);
        // Rain drops
        o0_2.i("#000000", fillPaint, canvas, path);
        // Each drop is a teardrop with a round bottom and a point at the top; this one has its
        // bottom around (9.06, 36.25) and its tip near y 32.54.
        path.moveTo(6.88F, 36.25F);
        path.cubicTo(6.88F, 37.46F, 7.86F, 38.44F, 9.06F, 38.44F);
        path.cubicTo(10.27F, 38.44F, 11.25F, 37.46F, 11.25F, 36.25F);
        path.cubicTo(11.25F, 35.47F, 10.34F, 33.97F, 9.7F, 33.0F);
        path.cubicTo(9.39F, 32.54F, 8.73F, 32.54F, 8.43F, 33.0F);
        path.cubicTo(7.79F, 33.97F, 6.88F, 35.47F, 6.88F, 36.25F);
        path.transform(matrix);
        // Set again for each shape because configurePaint reset fillPaint and cleared its
        // xfermode.
        if (removeMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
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
        configurePaint(4, 3, 1, 2, 0);
        // The start point given here equals the end of the last cubicTo below, so the drop outline
        // closes on itself; the same holds for the remaining drops.
        PathDrawer.beginPath(canvas, path, 30.07F, 37.41F);
        path.cubicTo(30.07F, 38.62F, 31.05F, 39.6F, 32.26F, 39.6F);
        path.cubicTo(33.47F, 39.6F, 34.45F, 38.62F, 34.45F, 37.41F);
        path.cubicTo(34.45F, 36.63F, 33.54F, 35.13F, 32.89F, 34.15F);
        path.cubicTo(32.58F, 33.7F, 31.92F, 33.7F, 31.62F, 34.15F);
        path.cubicTo(30.98F, 35.13F, 30.07F, 36.63F, 30.07F, 37.41F);
        path.transform(matrix);
        if (removeMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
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
        configurePaint(4, 3, 1, 2, 0);
        // Smaller drop, about 3.2 units wide (12.0 to 15.22), against about 4.4 for the other
        // drops.
        PathDrawer.beginPath(canvas, path, 12.0F, 44.1F);
        path.cubicTo(12.0F, 44.99F, 12.72F, 45.71F, 13.61F, 45.71F);
        path.cubicTo(14.5F, 45.71F, 15.22F, 44.99F, 15.22F, 44.1F);
        path.cubicTo(15.22F, 43.6F, 14.7F, 42.68F, 14.25F, 41.98F);
        path.cubicTo(13.95F, 41.51F, 13.27F, 41.51F, 12.97F, 41.98F);
        path.cubicTo(12.53F, 42.68F, 12.0F, 43.6F, 12.0F, 44.1F);
        path.transform(matrix);
        if (removeMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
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
        configurePaint(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 25.7F, 44.1F);
        path.cubicTo(25.7F, 44.99F, 26.42F, 45.71F, 27.31F, 45.71F);
        path.cubicTo(28.19F, 45.71F, 28.92F, 44.99F, 28.92F, 44.1F);
        path.cubicTo(28.92F, 43.6F, 28.39F, 42.68F, 27.95F, 41.98F);
        path.cubicTo(27.65F, 41.52F, 26.97F, 41.52F, 26.67F, 41.98F);
        path.cubicTo(26.22F, 42.68F, 25.7F, 43.6F, 25.7F, 44.1F);
        path.transform(matrix);
        if (removeMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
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
        configurePaint(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 18.47F, 39.73F);
        path.cubicTo(18.47F, 40.94F, 19.45F, 41.92F, 20.66F, 41.92F);
        path.cubicTo(21.87F, 41.92F, 22.85F, 40.94F, 22.85F, 39.73F);
        path.cubicTo(22.85F, 38.95F, 21.94F, 37.45F, 21.29F, 36.48F);
        path.cubicTo(20.99F, 36.02F, 20.33F, 36.02F, 20.03F, 36.48F);
        path.cubicTo(19.38F, 37.45F, 18.47F, 38.95F, 18.47F, 39.73F);
        path.transform(matrix);
        if (removeMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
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
        configurePaint(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaint(4, 3, 1, 2);
        // Each helper's int result is read as the first option code, followed by butt cap, miter
        // join and miter limit; a result outside 0 to 4 adds nothing.
        configurePaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        configurePaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        // The trailing 0 also reapplies the black fill color.
        configurePaint(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints in their base state once all shapes are drawn, ready for the
        // next user.
        configurePaint();
        canvas.restore();
    }
}
