/*
 * Fills a single cross on a Canvas, fitted into the target size through a 512 by 512 box; its
 * lower arm is longer than its upper arm. draw sets the static scale, moves the canvas with a
 * helper, sets the static matrix to a plain uniform scale and enlarges the canvas by 1.09. It then
 * builds the outline in the static path and paints it. configurePaints restores the shared static
 * paints afterwards, and drawOutlined reruns draw with strokeOnly set.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.VectorIcon;
import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class CrossIcon extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets the paints to a base state, then applies codes in order: 0 a black fill, 1 miter
     * joins, 2 a miter limit of 4*scale, 3 butt caps, 4 a transparent stroke.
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
        // For a 512 by 1024 target, kx=1 and ky=2, so scale is 1.
        scale = (kx<ky) ? kx : ky;

        configurePaints();

        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, 512f * scale, 2f, p),
                androidx.compose.animation.ScaleHelper.centerOffset(h, 512f * scale, 2f, q));

        matrix.reset();
        // Maps artwork units to canvas units: with scale 0.5 the corner (290.52, 0) becomes
        // (145.26, 0).
        matrix.setScale(scale,scale);

        canvas.save();  // start common group
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f*scale);

        // This applies on top of the path scale, so that corner lands near 158.33. The lowest
        // point, y 468.45 at scale 1, reaches about 510.61 and stays inside the 512 box.
        canvas.scale(1.09f,1.09f);

        canvas.save();
        canvas.save();  // start group
        fillPaint.setColor(Color.parseColor("#000000"));
        // The outline starts on the top edge of the vertical bar. Both bars are 112.58 units
        // thick: the vertical bar spans x 177.94 to 290.52 and the crossbar spans y 99.02 to
        // 211.6.
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 290.52f, 0.00f, 260.52f, 0.00f);
        path.lineTo(207.94f, 0.00f);
        path.lineTo(177.94f, 0.00f);
        path.lineTo(177.94f, 30.00f);
        path.lineTo(177.94f, 99.02f);
        path.lineTo(77.14f, 99.02f);
        path.lineTo(47.14f, 99.02f);
        path.lineTo(47.14f, 129.02f);
        path.lineTo(47.14f, 181.6f);
        path.lineTo(47.14f, 211.6f);
        path.lineTo(77.14f, 211.6f);
        path.lineTo(177.94f, 211.6f);
        // The lower arm runs down to y 468.45, while the upper arm rises only from 99.02 to 0.
        path.lineTo(177.94f, 438.45f);
        path.lineTo(177.94f, 468.45f);
        path.lineTo(207.94f, 468.45f);
        path.lineTo(260.52f, 468.45f);
        path.lineTo(290.52f, 468.45f);
        path.lineTo(290.52f, 438.45f);
        path.lineTo(290.52f, 211.6f);
        path.lineTo(391.31f, 211.6f);
        path.lineTo(421.31f, 211.6f);
        path.lineTo(421.31f, 181.6f);
        path.lineTo(421.31f, 129.02f);
        path.lineTo(421.31f, 99.02f);
        path.lineTo(391.31f, 99.02f);
        path.lineTo(290.52f, 99.02f);
        path.lineTo(290.52f, 30.00f);
        path.lineTo(290.52f, 0.00f);
        path.lineTo(290.52f, 0.00f);

        path.transform(matrix);
        // The clear mode is set before drawing because configurePaints resets fillPaint and drops
        // any earlier xfermode.
        if (grainy) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode only the stroke is drawn, in the inherited colour and width; otherwise
        // the fill is drawn, then the transparent stroke.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();   // end current group
        configurePaints(4,3,1,2);

        // The helper's return value becomes the first paint code, and the listed codes are applied
        // after it.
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
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);

        canvas.restore();

        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float p, float q) {
        // The cross path reads this flag, so it must be true for the call. grainy is passed as
        // false so no clear mode is set while outlining.
        strokeOnly = true;
        draw(canvas,w,h,p,q,false);
        strokeOnly = false;
    }
}
