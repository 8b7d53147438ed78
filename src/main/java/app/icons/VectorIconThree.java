/*
 * Draws a single filled shape onto a Canvas, fitted into a 511x509 design box. draw uses the
 * smaller of the width and height ratios as a uniform scale and shifts the canvas. It then builds
 * the outline in the shared static path, scales it with the shared matrix and passes the path and
 * both paints to one drawing helper. The paints, path, matrix and scale are static and shared by
 * every call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import androidx.compose.ui.semantics.IconPathHelper;
import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class VectorIconThree extends VectorIcon {
    /**
     * Set by draw before applyPaintFlags reads it for the miter limit.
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
        // Flags apply in order: 0 sets the join, 1 the miter limit, 2 the cap and 3 a transparent
        // stroke, and any other value is ignored; no flag sets the fill color, which draw sets
        // directly.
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
        float widthRatio = width / 511f;
        float heightRatio = height / 509f;
        // Width 1022 and height 509 give ratios 2 and 1, so scale is 1 and the shape keeps its
        // design size.
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        applyPaintFlags();
        canvas.save();

        float translateX = o0_2.a(scale, 511f, width, 2f, effectScale);
        float translateY = o0_2.a(scale, 509f, height, 2f, effectOffset);
        canvas.translate(translateX, translateY);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);

        CanvasTransforms.applyTransform(canvas, scale * 0.28f, 0, 1, 1);

        fillPaint.setColor(Color.parseColor("#020202"));

        // The outline starts and ends at 511.45,509.03, so the last lineTo brings it back to its
        // start; it spans x 0 to 511.45 and y 0 to 510.
        IconPathHelper.startWithLine(path, 511.45f, 509.03f, 511.45f, 0.00f);
        path.cubicTo(511.45f, 0.00f, 410.81f, 75.48f, 328.06f, 61.94f);
        path.cubicTo(337.74f, 105.00f, 207.10f, 124.36f, 180.48f, 186.77f);
        path.cubicTo(134.03f, 253.55f, 64.36f, 342.58f, 63.87f, 340.64f);
        path.cubicTo(70.16f, 379.35f, 39.28f, 473.30f, 0.00f, 510.00f);
        path.lineTo(511.45f, 509.03f);

        // Scaling acts on the finished path, so segments added after this call would stay
        // unscaled.
        path.transform(matrix);

        // Clear mode makes the drawing erase pixels rather than paint them.
        if (clearOverlap) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, strokePaint);

        // Puts back the default stroke flags and sets the fill color again before the saved canvas
        // states are popped.
        applyPaintFlags(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#020202"));

        canvas.restore();

        // Leaves the shared paints at their defaults for the next call.
        applyPaintFlags();
        canvas.restore();
    }

}
