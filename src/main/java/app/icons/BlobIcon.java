/*
 * Draws one dark blob outlined in a 513 by 441 design space, scaled uniformly to fit the requested
 * box. Scale, paints, path and matrix are static and shared by all instances, and each draw
 * rewrites them. The path is rebuilt from scratch on every call, scaled by the matrix, and handed
 * together with both paints to a single drawing call. The saves made here are balanced by the
 * restores at the end.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;
import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

/**
 * BlobIcon — single dark blob shape.
 * viewBox: 0 0 513 441
 */
public final class BlobIcon extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies the numbered stroke settings given in ops.
    public static void applyPaintOps(Integer... ops) {
        Paint fillPaint = BlobIcon.fillPaint;
        fillPaint.reset();
        Paint strokePaint = BlobIcon.strokePaint;
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int op : ops) {
            switch (op) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4.0f * BlobIcon.scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean skipXfermode) {
        float scaleX = width  / 513f;
        float scaleY = height / 441f;
        // For example, width 1026 and height 441 give ratios 2.0 and 1.0, so scale is 1.0 and the
        // blob is drawn at 513 by 441, leaving 513 pixels of horizontal slack.
        BlobIcon.scale = scaleX < scaleY ? scaleX : scaleY;

        applyPaintOps();
        canvas.save();
        float s = BlobIcon.scale;
        canvas.translate(
            o0_2.a(s, 513f, width,  2f, x),
            o0_2.a(s, 441f, height, 2f, y));

        Matrix matrix = BlobIcon.matrix;
        matrix.reset();
        matrix.setScale(BlobIcon.scale, BlobIcon.scale);
        canvas.save();

        Paint strokePaint = BlobIcon.strokePaint;
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * BlobIcon.scale);

        // This follows the save just above, so any change it makes to the canvas matrix is undone
        // by the restore after drawing.
        CanvasTransforms.applyTransform(canvas, BlobIcon.scale * 0.15f, 0.0f, 1.0f, 1.0f);

        Paint fillPaint = BlobIcon.fillPaint;
        fillPaint.setColor(Color.parseColor("#010101"));

        Path path = BlobIcon.path;
        // The path is static, so without this reset each draw would add another copy of the
        // outline to the previous geometry.
        path.reset();

        path.moveTo(117.80f, 4.41f);
        path.cubicTo(14.56f, 22.84f, -51.80f, 289.53f, 52.66f, 384.16f);
        path.cubicTo(157.12f, 478.79f, 514.75f, 454.21f, 513.52f, 328.85f);
        path.cubicTo(512.29f, 203.50f, 375.39f, 102.91f, 334.09f, 74.46f);
        path.cubicTo(187.85f, -26.32f, 117.80f, 4.41f, 117.80f, 4.41f);

        // Since the path is reset on every draw, the matrix is applied only once to fresh
        // coordinates and the scaling does not compound.
        path.transform(matrix);
        if (skipXfermode) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, strokePaint);

        // After drawing, the paints are reset and the transparent stroke settings reapplied, and
        // the fill colour is set again.
        applyPaintOps(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));

        canvas.restore();
        applyPaintOps();
        canvas.restore();
    }
}
