/*
 * Draws a cloud above two lightning bolts, fitting paths designed in a 512 by 512 box into the
 * target area. draw stores the fit factor in the static scale field and translates the canvas. It
 * then builds each shape in the shared path, scales it with the shared matrix and paints it with
 * the shared fill and stroke paints, which setPaintOptions rebuilds between shapes. drawOutlined
 * reuses draw with the inherited strokeOnly flag set.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.o0_2;

import drawing.PaintSteps;

import app.icons.VectorIcon;

import drawing.PathDrawer;

import com.applovin.impl.IconPaintHelper;

public final class CloudBoltIcon extends VectorIcon {
    /**
     * Both paints, the path, the matrix and scale are static, so every instance and every draw
     * call work on the same objects, and each call overwrites what the last one left.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static float scale;

    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets the fill paint, sets up both paints, then applies each code in order: 0 black fill, 1
     * miter join, 2 miter limit of four times scale, 3 butt cap, 4 transparent stroke; any other
     * code changes nothing.
     */
    public static void setPaintOptions(Integer ...args) {
        final Paint fp = fillPaint, sp = strokePaint;
        fp.reset();
        IconPaintHelper.setUpPaints(sp, fp, true, true);
        fp.setStyle(Paint.Style.FILL);
        sp.setStyle(Paint.Style.STROKE);
        for (int arg : args) {
            switch (arg) {
                case 0:
                    fp.setColor(Color.parseColor("#000000"));break;
                case 1:
                    sp.setStrokeJoin(Paint.Join.MITER);break;
                case 2:
                    sp.setStrokeMiter(4 * scale);break;
                case 3:
                    sp.setStrokeCap(Paint.Cap.BUTT);break;
                case 4:
                    sp.setColor(Color.argb(0, 0, 0, 0));break;
                default:
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clear) {
        // fit the 512x512 design box into the target area
        float wx = width/512, hy = height/512;
        // The smaller ratio keeps the square inside both dimensions: a 256 by 512 area gives
        // ratios 0.5 and 1.0, so scale is 0.5 and the design box becomes 256 by 256 pixels.
        scale = wx < hy ? wx : hy;
        setPaintOptions();

        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scale * 512, 2, offsetX),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scale * 512, 2, offsetY));
        Matrix m = matrix;
        Path p = path;
        m.reset();
        m.setScale(scale, scale);
        canvas.save();
        Paint fp = fillPaint, sp = strokePaint;
        PorterDuffXfermode cx = clearXfermode;
        // A fully transparent stroke means the normal mode shows the fill only; outline mode
        // replaces this colour with strokeColor.
        sp.setColor(Color.argb(0, 0, 0, 0));
        sp.setStrokeCap(Paint.Cap.BUTT);
        sp.setStrokeJoin(Paint.Join.MITER);
        sp.setStrokeMiter(4 * scale);
        // The extra 1.15 scale enlarges the artwork about the translated origin. The cloud's right
        // edge at 444.13 design units lands near 510.75, and the lower bolt tip at 443.7 lands
        // near 510.26, both just inside the 512 box.
        canvas.scale(1.15f, 1.15f);
        canvas.save();
        canvas.save();
        canvas.save();
        fp.setColor(Color.parseColor("#000000"));
        p.reset();
        // Cloud outline: curves run from the right shoulder over the top and down the left side to
        // a flat base at y 272.02, then back up the right side to the start.
        p.moveTo(375.77f, 103.23f);
        p.cubicTo(376.91f, 98.03f, 377.51f, 92.67f, 377.51f, 87.19f);
        p.cubicTo(377.51f, 39.27f, 332.12f, 0.43f, 276.13f, 0.43f);
        p.cubicTo(236.21f, 0.43f, 201.68f, 20.18f, 185.15f, 48.88f);
        p.cubicTo(181.73f, 48.59f, 178.26f, 48.43f, 174.75f, 48.43f);
        p.cubicTo(133.36f, 48.43f, 97.76f, 69.67f, 82.02f, 100.1f);
        p.cubicTo(35.29f, 107.84f, 0f, 143.02f, 0f, 185.27f);
        p.cubicTo(0f, 233.18f, 45.39f, 272.02f, 101.38f, 272.02f);
        p.lineTo(342.75f, 272.02f);
        p.cubicTo(398.74f, 272.02f, 444.13f, 233.18f, 444.13f, 185.27f);
        p.cubicTo(444.13f, 147.25f, 415.55f, 114.94f, 375.77f, 103.23f);
        // Scaling the points rather than the canvas keeps stroke widths free of the fit scale;
        // only the 1.15 canvas scale still enlarges them.
        p.transform(m);
        // Repeated before each shape because setPaintOptions resets the fill paint between shapes,
        // which drops the clear transfer mode.
        if (clear) {
            fp.setXfermode(cx);
            sp.setXfermode(cx);
        }
        // outline mode draws only the stroke, in the shared outline colour and width
        if (strokeOnly) {
            sp.setColor(strokeColor);
            sp.setStrokeWidth(strokeWidth);
            canvas.drawPath(p, sp);
        } else {
            canvas.drawPath(p, fp);
            canvas.drawPath(p, sp);
        }
        canvas.restore();
        setPaintOptions(4, 3, 1, 2);
        o0_2.i("#000000", fp, canvas, p);
        // Upper bolt, six straight segments from (289.23, 280.02) down to the tip at (239.52,
        // 443.7). The last lineTo returns to the start, so the stroke outline meets where the fill
        // closes.
        p.moveTo(289.23f, 280.02f);
        p.lineTo(203.68f, 371.37f);
        p.lineTo(279.62f, 371.37f);
        p.lineTo(239.52f, 443.7f);
        p.lineTo(327.89f, 347.63f);
        p.lineTo(251.94f, 347.63f);
        p.lineTo(289.23f, 280.02f);
        p.transform(m);
        if (clear) {
            fp.setXfermode(cx);
            sp.setXfermode(cx);
        }
        if (strokeOnly) {
            sp.setColor(strokeColor);
            sp.setStrokeWidth(strokeWidth);
            canvas.drawPath(p, sp);
        } else {
            canvas.drawPath(p, fp);
            canvas.drawPath(p, sp);
        }
        canvas.restore();
        // Code 0 restores black fill before the second bolt.
        setPaintOptions(4, 3, 1, 2, 0);
        // A smaller bolt of the same zig-zag shape, placed further left, with its tip at (138.24,
        // 395.27).
        PathDrawer.beginPath(canvas, p, 168.74f, 294.85f);
        p.lineTo(116.25f, 350.89f);
        p.lineTo(162.84f, 350.89f);
        p.lineTo(138.24f, 395.27f);
        p.lineTo(192.45f, 336.33f);
        p.lineTo(145.86f, 336.33f);
        p.lineTo(168.74f, 294.85f);
        p.transform(m);
        if (clear) {
            fp.setXfermode(cx);
            sp.setXfermode(cx);
        }
        if (strokeOnly) {
            sp.setColor(strokeColor);
            sp.setStrokeWidth(strokeWidth);
            canvas.drawPath(p, sp);
        } else {
            canvas.drawPath(p, fp);
            canvas.drawPath(p, sp);
        }
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.restore();
        setPaintOptions(4, 3, 1, 2);
        // Each helper runs on canvas before setPaintOptions does, and its result becomes the first
        // option code, ahead of the listed ones.
        setPaintOptions(PaintSteps.applyColor("#000000", fp, canvas, 4), 3, 1, 2);
        setPaintOptions(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fp, canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        setPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        setPaintOptions();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        // clear is passed as false so outlines paint normally, and the flag is cleared afterwards
        // so later draw calls fill again.
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }
}
