/*
 * Draws one curved filled shape defined in a 508 by 513 design space, fitted to the target box by
 * a uniform scale. The fitted box is centred and then nudged left by 4 pixels and up by 1 pixel.
 * State is held in static paints, path, matrix and scale that every instance shares and each draw
 * overwrites. The path is transformed by the scale matrix and drawn with both paints in one call,
 * with the canvas saves unwound at the end.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;
import androidx.compose.ui.platform.z_2;
import androidx.compose.ui.semantics.IconPathHelper;
import com.applovin.impl.IconPaintHelper;

/**
 * CurvedShapeIcon — single curved vector shape.
 * viewBox: 0 0 508 513
 */
public final class CurvedShapeIcon extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies the numbered stroke settings given in ops.
    public static void applyPaintOps(Integer... ops) {
        Paint fillPaint = CurvedShapeIcon.fillPaint;
        fillPaint.reset();
        Paint strokePaint = CurvedShapeIcon.strokePaint;
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int op : ops) {
            switch (op) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4.0f * CurvedShapeIcon.scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean skipXfermode) {
        float scaleX = width  / 508f;
        float scaleY = height / 513f;
        CurvedShapeIcon.scale = scaleX < scaleY ? scaleX : scaleY;

        applyPaintOps();
        canvas.save();
        // For example, x = y = 0, width 508 and height 1026 give a scale of 1.0. The horizontal
        // offset is then (508 - 508) / 2 - 4 = -4, and the vertical offset is (1026 - 513) / 2 - 1
        // = 255.5.
        canvas.translate(
            x + (width  - CurvedShapeIcon.scale * 508f) / 2f - 4f,
            y + (height - CurvedShapeIcon.scale * 513f) / 2f - 1f);

        Matrix matrix = CurvedShapeIcon.matrix;
        matrix.reset();
        matrix.setScale(CurvedShapeIcon.scale, CurvedShapeIcon.scale);

        canvas.save();

        Paint strokePaint = CurvedShapeIcon.strokePaint;
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * CurvedShapeIcon.scale);

        // Made after the second save, so the restore that follows the draw pops whatever this does
        // to the canvas matrix.
        CanvasTransforms.applyTransform(canvas, 0.0f, CurvedShapeIcon.scale * 0.33f, 1.0f, 1.0f);

        Path path = CurvedShapeIcon.path;
        IconPathHelper.startWithLine(path, 0.0f, 0.0f, 508.9f, 0.0f);
        path.cubicTo(508.9f, 0.0f, 433.43f, 102.55f, 446.98f, 185.27f);
        path.cubicTo(403.92f, 175.6f, 384.57f, 306.21f, 322.17f, 332.81f);
        path.cubicTo(255.42f, 379.25f, 166.41f, 448.91f, 168.34f, 449.4f);
        path.cubicTo(128.77f, 443.95f, 31.44f, 475.03f, 0.97f, 513.25f);
        // Returns to the start point explicitly rather than calling close, which ends the outline
        // where it began.
        path.lineTo(0.0f, 0.0f);

        // Converts design units to pixels in place, before any transfer mode is set and the path
        // is drawn.
        path.transform(matrix);
        if (skipXfermode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        // Passes the static fields directly, which are the same objects as the local fillPaint
        // reference used elsewhere.
        z_2.f(canvas, path, CurvedShapeIcon.fillPaint, path, CurvedShapeIcon.strokePaint);

        // Resets the paints after drawing and restores the transparent stroke defaults, so the
        // next use starts from a known state.
        applyPaintOps(3, 2, 0, 1);
        canvas.restore();
        applyPaintOps();
        canvas.restore();
    }
}
