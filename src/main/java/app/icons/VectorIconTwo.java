/*
 * Draws one closed curved shape onto a Canvas, fitted into a 512x500 design box. draw picks a
 * uniform scale from the smaller of the width and height ratios and translates the canvas. It
 * traces the outline into the shared static path and scales it with the shared matrix. It then
 * paints it either as a fill plus a transparent stroke or, in outline mode, as one colored stroke.
 * drawOutlined runs the same draw with the shared strokeOnly flag switched on.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class VectorIconTwo extends VectorIcon {
    /**
     * Set by draw before applyPaintFlags reads it for the miter limit; because it is static, all
     * instances share it.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies the stroke setting selected by each flag.
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // 0 sets the join, 1 the miter limit, 2 the cap and 3 a transparent stroke; values not
        // listed fall through with no effect.
        for (int flag : flags) {
            switch (flag) {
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
    public final void draw(Canvas canvas, float width, float height,
                     float effectScale, float effectOffset, boolean clearOverlap) {
        float widthRatio = width / 512f;
        float heightRatio = height / 500f;
        // Width 512 and height 1000 give ratios 1 and 2, so scale is 1, the shape is drawn at
        // design size and the height has room to spare.
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        applyPaintFlags();
        canvas.save();
        float translateX = o0_2.a(scale, 512f, width, 2f, effectScale);
        float translateY = o0_2.a(scale, 500f, height, 2f, effectOffset);
        canvas.translate(translateX, translateY);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        CanvasTransforms.applyTransform(canvas, scale * 0.26f, 0, 1, 1);

        fillPaint.setColor(Color.parseColor("#010101"));

        path.reset();
        // Six cubic curves start and end at 357.81,1.35, which closes the outline; some control
        // points are negative (y −10.3, x −22.24), and the path uses them as they are.
        path.moveTo(357.81f, 1.35f);
        path.cubicTo(266.53f, -10.3f, 134.95f, 55.49f, 56.43f, 115.48f);
        path.cubicTo(7.13f, 153.15f, -22.24f, 231.82f, 20.98f, 334.87f);
        path.cubicTo(64.19f, 437.91f, 169.45f, 493.31f, 217.1f, 497.75f);
        path.cubicTo(265.98f, 502.3f, 310.67f, 508.42f, 374.44f, 456.75f);
        path.cubicTo(438.7f, 404.67f, 517.37f, 238.47f, 511.83f, 174.2f);
        path.cubicTo(512.94f, 114.92f, 461.97f, 14.65f, 357.81f, 1.35f);

        // Scaling is applied only once the outline is complete.
        path.transform(matrix);

        if (clearOverlap) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        // Outline mode strokes once with the shared color and width; otherwise the fill is drawn
        // and then the transparent stroke.
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();

        // The default stroke flags and the fill color are put back before the outer canvas states
        // are popped.
        applyPaintFlags(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));

        canvas.restore();

        applyPaintFlags();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height,
                             float effectScale, float effectOffset) {
        // clearOverlap is forced to false so the outline is painted rather than cleared, and
        // strokeOnly is turned off again after the call so that later draw calls fill.
        VectorIcon.strokeOnly = true;
        draw(canvas, width, height, effectScale, effectOffset, false);
        VectorIcon.strokeOnly = false;
    }
}
