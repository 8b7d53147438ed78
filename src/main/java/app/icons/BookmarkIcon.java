/*
 * Draws a filled bookmark shape designed in a 512 by 483 unit box, scaled uniformly to fit the
 * given size. draw stores the fit scale in the static scale field, has configurePaints reset the
 * shared paints, builds the shape in the shared path, scales it with the shared matrix and paints
 * it inside two nested canvas saves. All instances share these static fields and each draw
 * rewrites them; configurePaints reads scale, so it must run after scale is set.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import drawing.CanvasTransforms;

import com.applovin.impl.IconPaintHelper;

public final class BookmarkIcon extends VectorIcon {

    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static final Matrix shapeMatrix = new Matrix();

    // Resets both paints, then applies each listed style option in order.
    public static void configurePaints(Integer... that) {
        // Codes: 0 miter join, 1 miter limit 4 × scale (scale 2 gives 8), 2 butt cap, 3
        // transparent stroke color; other values are ignored, and a null element throws
        // NullPointerException when unboxed to int.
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
        // The smaller ratio wins so the aspect ratio holds: width 1024 and height 483 give 2 and
        // 1, so scale is 1; if scaleX is NaN the comparison is false and scaleY is used.
        float scaleX = width / 512.0f;
        float scaleY = height / 483.0f;
        if (!(scaleX < scaleY)) {
            scaleX = scaleY;
        }
        scale = scaleX;
        configurePaints();
        canvas.save();
        float currentScale = scale;
        canvas.translate(o0_2.a(currentScale, 512.0F, width, 2.0F, left), o0_2.a(currentScale, 483.0F, height, 2.0F, top));
        Matrix matrix = shapeMatrix;
        matrix.reset();
        matrix.setScale(currentScale, currentScale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        CanvasTransforms.applyTransform(canvas, 0.05F * scale, 0F, 1F, 1F);
        Paint bookmarkFill = fillPaint;
        bookmarkFill.setColor(Color.parseColor("#010101"));

        Path bookmarkPath = path;
        // Reset is needed because the static path still holds the contours built by the previous
        // draw.
        bookmarkPath.reset();
        bookmarkPath.moveTo(0.68F, 483.06F);
        bookmarkPath.cubicTo(0.68f, 483.06f, 346.1f, 483.06f, 360.41f, 483.06f);
        bookmarkPath.cubicTo(391.75f, 484.08f, 499.4f, 456.83f, 512.0f, 347.82f);
        bookmarkPath.cubicTo(512.0f, 326.5f, 512.0f, 0.01f, 512.0f, 0.01f);
        bookmarkPath.cubicTo(512.0f, 0.01f, 189.06f, 0.01f, 144.1f, 0.01f);
        bookmarkPath.cubicTo(93.34f, -1.01f, 2.73f, 53.5f, 0.0f, 142.58f);
        bookmarkPath.cubicTo(0.0f, 182.6f, 0.68f, 483.06f, 0.68f, 483.06f);
        bookmarkPath.transform(matrix);

        if (useXfermode) { bookmarkFill.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, bookmarkPath, bookmarkFill, bookmarkPath, strokePaint);
        configurePaints(3, 2, 0, 1);
        fill.setColor(Color.parseColor("#010101"));
        // Restores pop the inner save first, then the outer one, undoing the transform and the
        // translate in reverse order.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
