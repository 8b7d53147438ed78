/*
 * Draws a figure of four mirrored lobes onto a Canvas, scaled uniformly so that a 512 by 512
 * artwork box fits the requested width and height. draw sets the scale, moves and scales the
 * canvas through helpers, then builds each lobe in the static path, maps it through the static
 * matrix and paints it. Between lobes it calls configurePaints to put both paints back into a
 * known state. The scale, paints, path and matrix are static, so every instance shares them and
 * each draw overwrites what the previous draw left.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;

import app.icons.VectorIcon;
import drawing.PaintSteps;
import drawing.PathDrawer;

import com.applovin.impl.IconPaintHelper;

public final class ChainLinkIcon extends VectorIcon {
    /**
     * Set at the start of each draw; configurePaints reads it for code 2, so it must be set before
     * that code is applied.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets fillPaint, hands both paints to IconPaintHelper and forces the fill and stroke
     * styles. It then applies each code in argument order: 0 a black fill, 1 miter joins, 2 a
     * miter limit of 4 times scale, 3 butt caps, 4 a fully transparent stroke. Codes outside 0 to
     * 4 are ignored, an empty call only resets and restyles, and a null element throws
     * NullPointerException when it is unboxed to int.
     */
    public static void configurePaints(Integer... pt) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int pt1 : pt) {
            switch (pt1) {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 2: strokePaint.setStrokeMiter(4f*scale); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float p, float q, boolean grainy) {
        // fit the 512x512 artwork into the target size
        float kx = w/512f, ky = h/512f;
        // The smaller ratio wins so the artwork keeps its proportions: for w=256 and h=1024,
        // kx=0.5 and ky=2, so scale is 0.5 and the artwork covers 256 by 256.
        scale = (kx<ky) ? kx : ky;

        configurePaints();

        canvas.save();
        // Each offset comes from ScaleHelper, given the target dimension, the scaled artwork size
        // 512*scale, 2, and the caller's p or q.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, 512f * scale, 2f, p),
                androidx.compose.animation.ScaleHelper.centerOffset(h, 512f * scale, 2f, q));

        matrix.reset();
        IconTransformHelper.applyScale(scale, 11.59f, matrix, canvas);

        // With a transparent stroke, the stroke pass in the filled branch paints nothing visible,
        // so only the fill shows unless strokeOnly puts strokeColor in its place.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f*scale);

        // Shifts everything along x by 0.01 artwork units, multiplied by scale.
        canvas.translate(0.01f*scale, 0f);
        canvas.save();  // start common group
        canvas.save();
        canvas.save();  // start group
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Top lobe: spans y from about -0.67 to 20.84 and has its tip near (22.08, 20.38).
        path.moveTo(21.23f, 20.38f);
        path.cubicTo(21.7f,20.84f, 22.46f,20.84f, 22.93f,20.38f);
        path.cubicTo(25.26f,18.06f, 31.58f,11.77f, 31.71f,11.64f);
        path.cubicTo(34.37f,8.98f, 34.37f,4.66f, 31.71f,2f);
        path.cubicTo(29.05f,-0.66f, 24.75f,-0.67f, 22.08f,1.98f);
        path.cubicTo(19.42f,-0.67f, 15.12f,-0.66f, 12.46f,2f);
        path.cubicTo(9.8f,4.66f, 9.8f,8.98f, 12.46f,11.64f);
        path.cubicTo(12.59f,11.77f, 18.91f,18.06f, 21.23f,20.38f);

        // The coordinates are in artwork units, and the matrix converts them to canvas units.
        path.transform(matrix);
        // fillPaint.reset in configurePaints clears any xfermode, so the clear mode must be set
        // again before every lobe.
        if (grainy) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (strokeOnly) {
            // configurePaints puts the transparent stroke back after each lobe, so the outline
            // colour and width are set again for every path.
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();   // end current group
        // The fill colour is left at the reset default here, not black.
        configurePaints(4,3,1,2);

        o0_2.i("#000000", fillPaint, canvas, path);
        // Bottom lobe: the mirror of the top lobe across y near 22.08, spanning y from 23.32 to
        // about 44.83.
        path.moveTo(22.93f, 23.79f);
        path.cubicTo(22.46f,23.32f, 21.7f,23.32f, 21.23f,23.79f);
        path.cubicTo(18.91f,26.11f, 12.59f,32.4f, 12.46f,32.52f);
        path.cubicTo(9.8f,35.19f, 9.8f,39.5f, 12.46f,42.17f);
        path.cubicTo(15.12f,44.82f, 19.42f,44.83f, 22.08f,42.19f);
        path.cubicTo(24.75f,44.83f, 29.05f,44.83f, 31.71f,42.17f);
        path.cubicTo(34.37f,39.51f, 34.37f,35.19f, 31.71f,32.52f);
        path.cubicTo(31.58f,32.4f, 25.26f,26.11f, 22.93f,23.79f);

        path.transform(matrix);
        if (grainy) {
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

        canvas.restore();   // end current group
        configurePaints(4,3,1,2,0);

        // Right lobe: spans x from 23.32 to about 44.83 and points toward the centre.
        PathDrawer.beginPath(canvas, path, 42.17f, 12.46f);
        path.cubicTo(39.51f,9.8f, 35.19f,9.8f, 32.52f,12.46f);
        path.cubicTo(32.39f,12.59f, 26.1f,18.91f, 23.79f,21.23f);
        path.cubicTo(23.32f,21.7f, 23.32f,22.46f, 23.79f,22.93f);
        path.cubicTo(26.1f,25.26f, 32.39f,31.58f, 32.52f,31.71f);
        path.cubicTo(35.18f,34.37f, 39.5f,34.37f, 42.17f,31.71f);
        path.cubicTo(44.82f,29.05f, 44.83f,24.75f, 42.19f,22.08f);
        path.cubicTo(44.83f,19.42f, 44.83f,15.12f, 42.17f,12.46f);

        path.transform(matrix);
        if (grainy) {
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

        canvas.restore();   // end current group
        configurePaints(4,3,1,2,0);

        // Left lobe: the mirror of the right lobe, spanning x from about -0.66 to 20.84.
        PathDrawer.beginPath(canvas, path, 20.38f, 22.93f);
        path.cubicTo(20.84f,22.46f, 20.84f,21.7f, 20.38f,21.23f);
        path.cubicTo(18.06f,18.91f, 11.77f,12.59f, 11.64f,12.46f);
        path.cubicTo(8.98f,9.8f, 4.66f,9.8f, 2f,12.46f);
        path.cubicTo(-0.66f,15.12f, -0.66f,19.42f, 1.98f,22.08f);
        path.cubicTo(-0.66f,24.75f, -0.66f,29.05f, 2f,31.71f);
        path.cubicTo(4.66f,34.37f, 8.98f,34.37f, 11.64f,31.71f);
        path.cubicTo(11.77f,31.58f, 18.06f,25.26f, 20.38f,22.93f);

        path.transform(matrix);
        if (grainy) {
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

        canvas.restore();   // end current group
        configurePaints(4,3,1,2,0);

        canvas.restore();   // end common group
        configurePaints(4,3,1,2);

        // The helper's return value is used as the first paint code, and the listed codes are
        // applied after it.
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4),3,1,2);
        configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);

        canvas.restore();

        // Leaves both static paints in their base state, with no codes applied, before the last
        // restore.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float p, float q) {
        // Every path branch in draw reads strokeOnly, so it must be true for the whole call.
        // grainy is passed as false, so no clear xfermode is set while outlining.
        strokeOnly = true;
        draw(canvas,w,h,p,q,false);
        strokeOnly = false;
    }
}
