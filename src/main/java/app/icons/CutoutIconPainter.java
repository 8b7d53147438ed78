/*
 * Paints one fixed vector icon, drawn on a 512-unit grid, into a rectangle the caller supplies on
 * an Android Canvas. draw picks a uniform scale and moves the canvas with
 * ScaleHelper.centerOffset. It then fills the static path with a round outline that has a wedge
 * notched out of its right side and a small circular hole, scales it through the matrix and paints
 * it with the shared paints. configurePaints resets the paints between steps. scale must be set
 * before code 2 is applied, because the miter limit reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

public final class CutoutIconPainter extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Resets fillPaint, passes both paints to IconPaintHelper.setUpPaints and sets the fill and
     * stroke styles, then applies each code in order: 0 black fill, 1 miter join, 2 miter limit 4
     * × scale, 3 butt cap, 4 fully transparent stroke. Codes outside 0–4 are ignored, and a null
     * element throws NullPointerException when unboxed.
     */
    public static void configurePaints(Integer... arguments) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Integer argument : arguments) {
            switch (argument) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4.0f * scale);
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

    /**
     * Takes the smaller of width/512 and height/512, so the artwork fits both ways: a 256 × 1024
     * area gives min(0.5, 2.0) = 0.5 and a 256 × 256 icon.
     */
    @Override
    public final void draw(Canvas canvas, float availableWidth, float availableHeight, float additionalLeft, float additionalTop, boolean isCutout) {
        // Fit the 512-unit artwork into the available area
        scale = availableWidth / 512.0f < availableHeight / 512.0f ? availableWidth / 512.0f : availableHeight / 512.0f;
        configurePaints();
        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(availableWidth, 512.0f * scale, 2.0f, additionalLeft), androidx.compose.animation.ScaleHelper.centerOffset(availableHeight, scale * 512.0f, 2.0f, additionalTop));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // The path reaches about 887 × 896 units, and 896 × 0.57 ≈ 510.7, so this extra canvas
        // scale brings it back inside the 512-unit box before the matrix applies scale.
        canvas.scale(0.57f, 0.57f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(850.32f, 663.51f);
        path.cubicTo(774.05f, 802.06f, 626.63f, 896.0f, 457.17f, 896.0f);
        path.cubicTo(209.48f, 896.0f, 8.69f, 695.43f, 8.69f, 448.0f);
        path.cubicTo(8.69f, 200.58f, 209.48f, 0.0f, 457.17f, 0.0f);
        path.cubicTo(660.97f, 0.0f, 832.75f, 135.92f, 887.31f, 321.88f);
        path.lineTo(428.37f, 478.82f);
        path.lineTo(850.32f, 663.51f);
        // A circle of radius about 79, centred at (614.34, 239.21). It is traced in the opposite
        // direction to the outer contour, so the path's default winding fill leaves it unpainted
        // as a hole.
        path.moveTo(614.34f, 318.94f);
        path.cubicTo(657.97f, 318.94f, 693.34f, 283.25f, 693.34f, 239.21f);
        path.cubicTo(693.34f, 195.17f, 657.97f, 159.47f, 614.34f, 159.47f);
        path.cubicTo(570.71f, 159.47f, 535.34f, 195.17f, 535.34f, 239.21f);
        path.cubicTo(535.34f, 283.25f, 570.71f, 318.94f, 614.34f, 318.94f);
        // Scales the points once. The path.reset above must run first, because the static path
        // would otherwise still hold the last call's already scaled points.
        path.transform(matrix);

        if (isCutout) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        // Outline mode strokes only, with the inherited strokeColor and strokeWidth. Otherwise the
        // shape is filled in black and then stroked with the colour set earlier, whose alpha is 0.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        configurePaints(4, 3, 1, 2);
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2,0);
        canvas.restore();
        configurePaints();
        canvas.restore();

    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        // Keeps the inherited flag set only for this one draw call, and passes isCutout false so
        // this call does not install clearXfermode.
        strokeOnly = true;
        draw(canvas, width, height, offsetX, offsetY, false);
        strokeOnly = false;
    }

}
