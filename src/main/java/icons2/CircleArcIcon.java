/*
 * Fills two shapes on a Canvas, a pointed star-like shape and a crescent, fitted uniformly into
 * the target size through a 512 by 512 box. draw sets the static scale, moves and scales the
 * canvas with helpers, then builds each shape in the static path, maps it through the static
 * matrix and paints it. Between shapes it calls configurePaints to restore the paints. The static
 * state is shared by every instance and is overwritten by each draw. drawOutlined reruns draw with
 * the inherited strokeOnly flag set.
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

import com.applovin.impl.IconPaintHelper;

public final class CircleArcIcon extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Brings the paints to a base state (fillPaint reset, IconPaintHelper setup, fill and stroke
     * styles), then applies codes in argument order: 0 a black fill, 4 a transparent stroke, 3
     * butt caps, 1 miter joins, 2 a miter limit of 4*scale. Unknown codes do nothing.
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
        // For a 600 by 300 target, kx is about 1.17 and ky about 0.59, so scale is about 0.59 and
        // the artwork box becomes 300 by 300.
        scale = (kx<ky) ? kx : ky;

        configurePaints();

        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, 512f * scale, 2f, p),
                androidx.compose.animation.ScaleHelper.centerOffset(h, 512f * scale, 2f, q));

        matrix.reset();
        // The matrix is reset first so the helper starts from identity; the 4.29 value is passed
        // to the helper unchanged.
        IconTransformHelper.applyScale(scale, 4.29f, matrix, canvas);

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // This depends on scale having been set above; at scale 0.5 the miter limit is 2.
        strokePaint.setStrokeMiter(4f*scale);

        canvas.save();  // start common group
        canvas.save();  // start group
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Pointed shape: reaches from x 64.18 out to about 119.34, between y about 25.42 and
        // 82.44, and its last curve closes on the starting point.
        path.moveTo(64.18f,53.52f);
        path.cubicTo(69.90f,51.65f, 75.57f,49.64f, 81.34f,47.97f);
        path.cubicTo(83.80f,47.27f, 84.66f,46.19f, 84.57f,43.62f);
        path.cubicTo(84.37f,37.74f, 84.51f,31.84f, 84.51f,26.09f);
        path.cubicTo(86.17f,25.42f, 86.40f,26.63f, 86.91f,27.27f);
        path.cubicTo(87.74f,28.28f, 88.42f,29.43f, 89.24f,30.45f);
        path.cubicTo(92.37f,34.30f, 94.19f,40.62f, 98.43f,41.73f);
        path.cubicTo(102.39f,42.76f, 107.50f,39.27f, 112.14f,37.92f);
        path.cubicTo(114.22f,37.31f, 116.20f,36.16f, 119.24f,36.29f);
        path.cubicTo(115.43f,41.60f, 112.11f,46.59f, 108.37f,51.25f);
        path.cubicTo(106.57f,53.50f, 106.82f,54.93f, 108.43f,57.01f);
        path.cubicTo(112.02f,61.66f, 115.36f,66.50f, 119.34f,72.00f);
        path.cubicTo(113.71f,71.20f, 109.41f,69.27f, 104.98f,67.86f);
        path.cubicTo(98.01f,65.63f, 98.03f,65.60f, 93.76f,71.46f);
        path.cubicTo(91.01f,75.23f, 88.22f,78.97f, 84.51f,82.44f);
        path.cubicTo(84.51f,76.47f, 84.38f,70.49f, 84.57f,64.52f);
        path.cubicTo(84.64f,61.96f, 83.80f,60.86f, 81.32f,60.15f);
        path.cubicTo(75.57f,58.50f, 69.93f,56.47f, 64.25f,54.59f);
        path.cubicTo(64.23f,54.24f, 64.20f,53.88f, 64.18f,53.52f);

        // The stored coordinates stay in artwork units; only the copy in path is converted to
        // canvas units.
        path.transform(matrix);
        // The clear mode is applied for each shape because configurePaints resets fillPaint, and
        // that reset drops any xfermode.
        if (grainy) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode only the stroke is drawn, using the inherited colour and width;
        // otherwise the fill is drawn, then the transparent stroke.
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

        o0_2.i("#000000", fillPaint, canvas, path);
        // Crescent: the outer edge follows a circle of radius about 50.66 centred near (50.66,
        // 59.67). The inner edge follows one of radius about 45.04 centred near (67.28, 57.58), so
        // only the band between the two is filled.
        path.moveTo(67.28f,102.62f);
        path.cubicTo(42.41f,102.62f, 22.25f,82.46f, 22.25f,57.58f);
        path.cubicTo(22.25f,32.71f, 42.41f,12.54f, 67.28f,12.54f);
        path.cubicTo(67.99f,12.54f, 68.69f,12.56f, 69.39f,12.60f);
        path.cubicTo(63.59f,10.29f, 57.28f,9.01f, 50.66f,9.01f);
        path.cubicTo(22.68f,9.01f, 0.00f,31.69f, 0f,59.67f);
        path.cubicTo(0f,87.65f, 22.68f,110.33f, 50.66f,110.33f);
        path.cubicTo(61.78f,110.33f, 72.05f,106.74f, 80.41f,100.67f);
        path.cubicTo(76.25f,101.94f, 71.85f,102.62f, 67.28f,102.62f);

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
        // Adding code 0 sets the black fill again on top of the stroke codes.
        configurePaints(4,3,1,2,0);

        canvas.restore();   // end common group
        configurePaints(4,3,1,2);

        // Each helper's return value becomes the first code, and 3,1,2,0 are applied after it.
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

        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float p, float q) {
        // Both shapes check this flag, so it must stay true while draw runs; resetting it
        // afterwards brings back filled rendering for later draws.
        strokeOnly = true;
        draw(canvas,w,h,p,q,false);
        strokeOnly = false;
    }
}
