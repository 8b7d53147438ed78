/*
 * Draws a badge whose outer contour alternates curves and straight runs, with three inner
 * polygons, designed around a 512 unit box, either filled or, through drawOutlined, as a stroke
 * only. draw stores the fit scale in the static scale field, resets the shared paints with
 * configurePaints, translates and nests several canvas saves, shrinks the canvas by 0.84, builds
 * the badge in the shared path and paints it. It then reruns configurePaints with values returned
 * by helper calls on the canvas and fill paint before restoring. All instances share the static
 * paints, path, matrix and scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class StarBadgeIcon extends VectorIcon {

    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static final Matrix shapeMatrix = new Matrix();

    // Resets both paints, then applies each listed style option in order.
    public static void configurePaints(Integer... that) {
        // This class has its own codes: 0 black fill, 1 miter join, 2 miter limit 4 × scale, 3
        // butt cap, 4 transparent stroke color; other values are ignored, later codes override
        // earlier ones of the same kind, and a null element throws NullPointerException on
        // unboxing.
        Paint fill = fillPaint;
        fill.reset();
        Paint stroke = strokePaint;
        IconPaintHelper.setUpPaints(stroke, fill, true, true);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);
        for (int i : that) {
            if (i != 0) {
                if (i == 1) {
                    stroke.setStrokeJoin(Paint.Join.MITER);
                } else if (i == 2) {
                    stroke.setStrokeMiter(scale * 4.0f);
                } else if (i == 3) {
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                } else if (i == 4) {
                    stroke.setColor(Color.argb(0, 0, 0, 0));
                }
            } else {
                fill.setColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float left, float top, boolean useXfermode) {
        Paint paint = strokePaint;
        Path path = shapePath;
        // Square design box, so the smaller ratio is used: a 300 by 600 area gives scale 300 / 512
        // ≈ 0.586.
        float scaleX = width / 512.0f;
        float scaleY = height / 512.0f;
        if (!(scaleX < scaleY)) {
            scaleX = scaleY;
        }
        scale = scaleX;
        configurePaints();
        canvas.save();
        float scaledSize = 512.0f * scale;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2.0f, left),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2.0f, top));
        Matrix matrix = shapeMatrix;
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // These stroke settings match codes 4, 3, 1 and 2 of configurePaints: transparent, butt
        // cap, miter join, miter limit 4 × scale.
        paint.setColor(Color.argb(0, 0, 0, 0));
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeMiter(scale * 4.0f);
        // Outline coordinates reach about 615 on x and 610 on y; scaling by 0.84 maps 610 to about
        // 512, keeping the badge near the design box, and since it follows the translate it
        // shrinks toward the translated origin.
        canvas.scale(0.84f, 0.84f);
        canvas.save();
        canvas.save();

        // Draw star badge path
        Paint fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));

        Path badgePath = path;

        // The outer contour ends back on 608.07, 333.25, the first point passed to
        // IconPathHelper.startWithLine.
        IconPathHelper.startWithLine(badgePath, 608.07f, 333.25f, 563.09f, 261.89f);
        badgePath.cubicTo(559.53f, 256.23f, 558.33f, 249.4f, 559.74f, 242.87f);
        badgePath.lineTo(577.6f, 160.43f);
        badgePath.cubicTo(580.38f, 147.58f, 572.95f, 134.72f, 560.43f, 130.7f);
        badgePath.lineTo(480.11f, 104.94f);
        badgePath.cubicTo(473.74f, 102.9f, 468.43f, 98.44f, 465.31f, 92.53f);
        badgePath.lineTo(426.0f, 17.9f);
        badgePath.cubicTo(419.88f, 6.27f, 405.92f, 1.19f, 393.75f, 6.16f);
        badgePath.lineTo(315.65f, 38.06f);
        badgePath.cubicTo(309.46f, 40.58f, 302.53f, 40.58f, 296.34f, 38.06f);
        badgePath.lineTo(218.26f, 6.17f);
        badgePath.cubicTo(206.09f, 1.2f, 192.13f, 6.28f, 186.0f, 17.91f);
        badgePath.lineTo(146.69f, 92.53f);
        badgePath.cubicTo(143.57f, 98.44f, 138.26f, 102.9f, 131.89f, 104.94f);
        badgePath.lineTo(51.57f, 130.7f);
        badgePath.cubicTo(39.05f, 134.72f, 31.62f, 147.58f, 34.41f, 160.43f);
        badgePath.lineTo(52.25f, 242.87f);
        badgePath.cubicTo(53.67f, 249.4f, 52.46f, 256.23f, 48.9f, 261.89f);
        badgePath.lineTo(3.93f, 333.25f);
        badgePath.cubicTo(-3.08f, 344.38f, -0.49f, 359f, 9.9f, 367.06f);
        badgePath.lineTo(76.56f, 418.74f);
        badgePath.cubicTo(81.85f, 422.84f, 85.32f, 428.84f, 86.22f, 435.47f);
        badgePath.lineTo(97.65f, 519.04f);
        badgePath.cubicTo(99.42f, 532.07f, 110.81f, 541.61f, 123.94f, 541.1f);
        badgePath.lineTo(208.22f, 537.84f);
        badgePath.cubicTo(214.9f, 537.58f, 221.42f, 539.95f, 226.38f, 544.44f);
        badgePath.lineTo(288.84f, 601.12f);
        badgePath.cubicTo(298.58f, 609.95f, 313.44f, 609.95f, 323.17f, 601.12f);
        badgePath.lineTo(385.64f, 544.44f);
        badgePath.cubicTo(390.59f, 539.95f, 397.11f, 537.58f, 403.79f, 537.84f);
        badgePath.lineTo(488.07f, 541.1f);
        badgePath.cubicTo(501.21f, 541.61f, 512.59f, 532.06f, 514.37f, 519.04f);
        badgePath.lineTo(525.79f, 435.47f);
        badgePath.cubicTo(526.7f, 428.84f, 530.16f, 422.84f, 535.45f, 418.74f);
        badgePath.lineTo(602.11f, 367.06f);
        badgePath.cubicTo(612.5f, 359f, 615.08f, 344.38f, 608.07f, 333.25f);
        // Each moveTo starts one of three straight-edged polygons that ends on its own start
        // point; how they combine with the outer contour depends on the path's fill type and their
        // winding.
        badgePath.moveTo(235.23f, 407.92f);
        badgePath.lineTo(160.8f, 355.93f);
        badgePath.lineTo(191.39f, 426.83f);
        badgePath.lineTo(171.0f, 435.63f);
        badgePath.lineTo(124.08f, 326.91f);
        badgePath.lineTo(145.44f, 317.69f);
        badgePath.lineTo(221.28f, 371.09f);
        badgePath.lineTo(189.94f, 298.49f);
        badgePath.lineTo(210.32f, 289.69f);
        badgePath.lineTo(257.26f, 398.41f);
        badgePath.lineTo(235.23f, 407.92f);
        badgePath.moveTo(280.47f, 388.39f);
        badgePath.lineTo(233.55f, 279.67f);
        badgePath.lineTo(314.16f, 244.87f);
        badgePath.lineTo(322.09f, 263.27f);
        badgePath.lineTo(263.43f, 288.59f);
        badgePath.lineTo(273.83f, 312.69f);
        badgePath.lineTo(328.42f, 289.12f);
        badgePath.lineTo(336.32f, 307.44f);
        badgePath.lineTo(281.73f, 331.0f);
        badgePath.lineTo(294.5f, 360.59f);
        badgePath.lineTo(355.24f, 334.38f);
        badgePath.lineTo(363.15f, 352.7f);
        badgePath.lineTo(280.47f, 388.39f);
        badgePath.moveTo(464.25f, 309.08f);
        badgePath.lineTo(407.51f, 237.13f);
        badgePath.lineTo(421.0f, 327.73f);
        badgePath.lineTo(397.2f, 338.01f);
        badgePath.lineTo(324.33f, 240.49f);
        badgePath.lineTo(346.79f, 230.79f);
        badgePath.lineTo(395.42f, 298.4f);
        badgePath.lineTo(383.06f, 215.14f);
        badgePath.lineTo(409.18f, 203.87f);
        badgePath.lineTo(461.01f, 271.59f);
        badgePath.lineTo(444.92f, 188.45f);
        badgePath.lineTo(467.02f, 178.91f);
        badgePath.lineTo(487.53f, 299.03f);
        badgePath.lineTo(464.25f, 309.08f);
        // The matrix applies scale to design units, and the 0.84 canvas scale applies at draw
        // time, so x 512 lands at 512 × scale × 0.84 from the translated origin.
        badgePath.transform(matrix);

        // clearXfermode comes from VectorIcon; drawOutlined passes false, so outline drawing never
        // sets it.
        if (useXfermode) {
            PorterDuffXfermode xfer = clearXfermode;
            fill.setXfermode(xfer);
            paint.setXfermode(xfer);
        }
        // strokeOnly, strokeColor and strokeWidth come from VectorIcon; in this mode only the
        // stroke paint draws, with those values, while otherwise the fill goes down first and the
        // transparent stroke over it.
        if (strokeOnly) {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawPath(path, fill);
            canvas.drawPath(path, paint);
        }

        canvas.restore();
        // Resets the paints to a transparent, butt-capped, miter-joined stroke with miter limit 4
        // × scale; code 0 is absent, so no black fill color is set here.
        configurePaints(4, 3, 1, 2);
        // In each call below the first option is whatever the helper returns, then 3, 1, 2 (and 0
        // from the next call on) set butt cap, miter join, miter limit and black fill; since
        // configurePaints resets first, only the last call's paint settings remain.
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        configurePaints(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        configurePaints(IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        // Restores pop saves in last-in, first-out order; the empty configurePaints between them
        // leaves the shared paints reset for the next draw.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
        // Sets strokeOnly around a normal draw with useXfermode false, then clears it so later
        // draw calls fill again.
        strokeOnly = true;
        draw(canvas, width, height, left, top, false);
        strokeOnly = false;
    }
}
