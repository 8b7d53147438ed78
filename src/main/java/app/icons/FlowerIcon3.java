/*
 * Draws a fixed vector figure onto an Android Canvas at a requested size, using a 512-unit design
 * box. draw picks one uniform scale from the target size and moves the canvas by offsets from a
 * helper. It then builds each outline in one shared Path, scales it with a shared Matrix, and
 * paints it with fill and then stroke, or with stroke alone in outlined mode. configurePaints
 * resets the two shared Paints between shapes and reapplies chosen options. All drawing state is
 * static, so each draw rebuilds it from the start and must finish before another draw uses it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import drawing.PaintSteps;
import drawing.PathDrawer;
import com.applovin.impl.IconPaintHelper;

/**
 * Every coordinate is hard-coded; the only inputs are the target size, the anchors and the flags.
 */
public final class FlowerIcon3 extends VectorIcon {

    // Options understood by configurePaints
    private static final int FILL_COLOR = 0;
    private static final int STROKE_JOIN = 1;
    private static final int STROKE_MITER_LIMIT = 2;
    private static final int STROKE_CAP = 3;
    private static final int STROKE_COLOR = 4;

    /**
     * Static, so every instance and every shape shares these two paints; configurePaints resets
     * fillPaint before each shape so that color or transfer mode from the previous shape does not
     * carry over.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    /**
     * Each shape's outline is built here in design units and then scaled in place by matrix, so
     * the points that reach the canvas are already in pixels.
     */
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Design-unit-to-pixel factor, set at the start of draw; configurePaints reads it for the
     * miter limit, so it must be set before that option is applied.
     */
    public static float scale;

    /**
     * Applies the options in the order given. A value that matches none of the five constants hits
     * no case and is skipped. An empty call only resets and restyles the paints. A null element
     * throws NullPointerException when it is unboxed to int.
     */
    public static void configurePaints(Integer... options){
        // Paint.reset clears color, transfer mode and every other setting left by the last shape
        // before the helper sets both paints up again.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        // The styles are set after the helper call, so fill and stroke hold whatever the helper
        // did to the other settings.
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for(int option : options){
            switch (option){
                case FILL_COLOR: {
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }
                case STROKE_JOIN: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case STROKE_CAP: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case STROKE_MITER_LIMIT: {
                    // The miter limit grows with the scale; at scale 1.5 it is 6.
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;
                }
                case STROKE_COLOR: {
                    // Alpha 0 makes the normal stroke pass draw nothing visible; only outlined
                    // mode gives the stroke a real color.
                    strokePaint.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
                    break;
                }
            }
        }
    }

    /**
     * Fits the figure into the target box by the smaller of the two size ratios and places it by
     * the anchors; clearMode puts the clear transfer mode on both paints for every shape.
     */
    @Override
    public final void draw(Canvas canvas, float targetWidth, float targetHeight, float anchorX, float anchorY, boolean clearMode) {
        // For a 1024 by 768 target, sx is 2 and sy is 1.5, so scale is 1.5. The 512 box becomes a
        // 768-pixel square that fills the height, and the offsets place it within the 1024 width.
        float sx = targetWidth / 512.0f;
        float sy = targetHeight / 512.0f;
        scale = sx < sy ? sx : sy;
        configurePaints();
        canvas.save();
        // The offsets come from the target size, the scaled box size, a divisor of 2 and the
        // anchor; translating before any scaling keeps them in pixels.
        canvas.translate(
                androidx.compose.animation.ScaleHelper.centerOffset(targetWidth, 512.0f * scale, 2.0f, anchorX),
                androidx.compose.animation.ScaleHelper.centerOffset(targetHeight, 512.0f * scale, 2.0f, anchorY)
        );
        // Scaling the path rather than the canvas means stroke widths set in pixels are not
        // multiplied by scale, though the 0.88 canvas scale below still applies to them.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // These are the values configurePaints gives for the four stroke options, set by hand here
        // because the earlier configurePaints call passed none.
        strokePaint.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // Shrinks everything after it about the translated origin. Outline points reach 579.31
        // design units, and 579.31 × 0.88 ≈ 509.8, which lies inside the 512 box.
        canvas.scale(0.88f, 0.88f);
        // Nested saves; each canvas.restore below pops the most recent one, so saves and restores
        // must stay paired in this order.
        canvas.save();
        canvas.save();
        canvas.save();
        // The first shape sets its fill and resets the path here by hand, while later shapes hand
        // that start to helpers.
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(289.650f, 109.200f);
        path.cubicTo(311.330f, 109.200f, 332.120f, 113.050f, 351.380f, 120.080f);
        path.cubicTo(352.340f, 102.350f, 349.910f, 70.250f, 323.490f, 50.660f);
        path.cubicTo(285.530f, 22.520f, 312.760f, 0.000f, 312.760f, 0.000f);
        path.cubicTo(312.760f, 0.000f, 242.740f, 14.960f, 252.210f, 113.130f);
        path.cubicTo(264.290f, 110.570f, 276.810f, 109.200f, 289.650f, 109.200f);
        // Converts the finished outline from design units to pixels; every later shape repeats
        // this step after its last point.
        path.transform(matrix);
        // Both shared paints get the clear transfer mode; on fillPaint, the reset in the next
        // configurePaints call removes it again.
        if (clearMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outlined mode, the inherited strokeColor and strokeWidth replace the transparent
        // stroke and the fill is skipped.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pops one save per shape, undoing any canvas change made while drawing it.
        canvas.restore();
        // FILL_COLOR is not passed here, so the fill color for the next shape is left to the
        // helper on the next line, which receives fillPaint and the color string.
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT);
        o0_2.i("#000000", fillPaint, canvas, path);
        // This outline reaches x 579.3, past 512 design units, and fits only because of the 0.88
        // canvas scale.
        path.moveTo(528.650f, 255.820f);
        path.cubicTo(509.060f, 229.400f, 476.950f, 226.960f, 459.220f, 227.920f);
        path.cubicTo(466.260f, 247.190f, 470.110f, 267.980f, 470.110f, 289.650f);
        path.cubicTo(470.110f, 302.490f, 468.740f, 315.010f, 466.170f, 327.100f);
        path.cubicTo(564.350f, 336.570f, 579.300f, 266.540f, 579.300f, 266.540f);
        path.cubicTo(579.300f, 266.540f, 556.790f, 293.780f, 528.650f, 255.820f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        // From here each shape repeats one cycle: stroke options, then FILL_COLOR last, giving a
        // black fill and a transparent stroke with butt cap and miter join.
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // The helper receives the start point, and the cubics below continue from it in design
        // units.
        PathDrawer.beginPath(canvas, path, 266.550f, 579.310f);
        path.cubicTo(266.550f, 579.310f, 336.570f, 564.350f, 327.100f, 466.180f);
        path.cubicTo(315.020f, 468.740f, 302.500f, 470.110f, 289.660f, 470.110f);
        path.cubicTo(267.980f, 470.110f, 247.190f, 466.260f, 227.930f, 459.230f);
        path.cubicTo(226.970f, 476.960f, 229.400f, 509.060f, 255.820f, 528.650f);
        path.cubicTo(293.780f, 556.790f, 266.550f, 579.310f, 266.550f, 579.310f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // This outline mirrors the second shape through the center: its start x 50.66 and the
        // second's 528.65 add to 579.31.
        PathDrawer.beginPath(canvas, path, 50.660f, 323.500f);
        path.cubicTo(70.250f, 349.910f, 102.360f, 352.350f, 120.090f, 351.390f);
        path.cubicTo(113.050f, 332.120f, 109.210f, 311.330f, 109.210f, 289.660f);
        path.cubicTo(109.210f, 276.820f, 110.580f, 264.300f, 113.140f, 252.210f);
        path.cubicTo(14.960f, 242.740f, 0.000f, 312.760f, 0.000f, 312.760f);
        path.cubicTo(0.000f, 312.760f, 22.520f, 285.530f, 50.660f, 323.500f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // Shapes come in mirrored pairs about x 289.655: this start x 440.88 and the next shape's
        // 138.43 add to 579.31, and both start at y 191.37.
        PathDrawer.beginPath(canvas, path, 440.880f, 191.370f);
        path.cubicTo(517.100f, 128.630f, 478.130f, 68.500f, 478.130f, 68.500f);
        path.cubicTo(478.130f, 68.500f, 481.470f, 103.680f, 434.720f, 96.730f);
        path.cubicTo(402.160f, 91.890f, 377.720f, 112.930f, 365.870f, 126.140f);
        path.cubicTo(396.540f, 140.500f, 422.520f, 163.220f, 440.880f, 191.370f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        PathDrawer.beginPath(canvas, path, 138.430f, 191.370f);
        path.cubicTo(156.790f, 163.220f, 182.770f, 140.500f, 213.440f, 126.140f);
        path.cubicTo(201.600f, 112.930f, 177.150f, 91.890f, 144.590f, 96.730f);
        path.cubicTo(97.840f, 103.680f, 101.180f, 68.500f, 101.180f, 68.500f);
        path.cubicTo(101.180f, 68.500f, 62.220f, 128.630f, 138.430f, 191.370f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // This shape and the next mirror each other the same way; their starts at x 144.59 and
        // 440.88 mirror the shapes above whose ends lie at 434.72 and 144.59.
        PathDrawer.beginPath(canvas, path, 144.590f, 482.570f);
        path.cubicTo(177.150f, 487.410f, 201.600f, 466.380f, 213.440f, 453.170f);
        path.cubicTo(182.770f, 438.820f, 156.790f, 416.090f, 138.430f, 387.940f);
        path.cubicTo(62.220f, 450.680f, 101.180f, 510.810f, 101.180f, 510.810f);
        path.cubicTo(101.180f, 510.810f, 97.840f, 475.630f, 144.590f, 482.570f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        PathDrawer.beginPath(canvas, path, 440.880f, 387.940f);
        path.cubicTo(422.520f, 416.090f, 396.540f, 438.820f, 365.870f, 453.170f);
        path.cubicTo(377.710f, 466.380f, 402.160f, 487.410f, 434.720f, 482.570f);
        path.cubicTo(481.470f, 475.630f, 478.130f, 510.810f, 478.130f, 510.810f);
        path.cubicTo(478.130f, 510.810f, 517.100f, 450.690f, 440.880f, 387.940f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // A closed loop around about (289.66, 289.66). It passes (453.79, 289.66) and (125.52,
        // 289.66), each about 164 units from that center, and reaches y 125.52 at the top and
        // 453.79 at the bottom.
        PathDrawer.beginPath(canvas, path, 427.900f, 378.080f);
        path.cubicTo(438.190f, 362.040f, 445.760f, 344.100f, 449.960f, 324.890f);
        path.cubicTo(452.440f, 313.530f, 453.790f, 301.750f, 453.790f, 289.660f);
        path.cubicTo(453.790f, 272.730f, 451.220f, 256.400f, 446.470f, 241.040f);
        path.cubicTo(442.070f, 226.840f, 435.760f, 213.490f, 427.900f, 201.230f);
        path.cubicTo(412.630f, 177.400f, 391.390f, 157.780f, 366.260f, 144.490f);
        path.cubicTo(357.370f, 139.800f, 348.020f, 135.870f, 338.270f, 132.850f);
        path.cubicTo(322.910f, 128.090f, 306.580f, 125.520f, 289.660f, 125.520f);
        path.cubicTo(277.560f, 125.520f, 265.780f, 126.870f, 254.420f, 129.350f);
        path.cubicTo(239.810f, 132.550f, 225.930f, 137.690f, 213.050f, 144.490f);
        path.cubicTo(187.920f, 157.780f, 166.680f, 177.400f, 151.410f, 201.230f);
        path.cubicTo(141.120f, 217.270f, 133.550f, 235.210f, 129.350f, 254.430f);
        path.cubicTo(126.870f, 265.780f, 125.520f, 277.560f, 125.520f, 289.660f);
        path.cubicTo(125.520f, 306.580f, 128.090f, 322.910f, 132.840f, 338.270f);
        path.cubicTo(137.240f, 352.470f, 143.550f, 365.820f, 151.410f, 378.080f);
        path.cubicTo(166.680f, 401.910f, 187.920f, 421.530f, 213.050f, 434.820f);
        path.cubicTo(221.940f, 439.510f, 231.290f, 443.450f, 241.040f, 446.470f);
        path.cubicTo(256.400f, 451.220f, 272.730f, 453.790f, 289.660f, 453.790f);
        path.cubicTo(301.750f, 453.790f, 313.540f, 452.440f, 324.890f, 449.960f);
        path.cubicTo(339.500f, 446.760f, 353.380f, 441.620f, 366.260f, 434.820f);
        path.cubicTo(391.390f, 421.530f, 412.630f, 401.910f, 427.900f, 378.080f);
        path.transform(matrix);
        if (clearMode) {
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
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // Closes one of the outer nested saves opened before the first shape.
        canvas.restore();
        configurePaints(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT);
        // Java evaluates the helper call before configurePaints runs, so its canvas work happens
        // first. Its int result then becomes the first option, followed by the three stroke
        // options.
        configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT);
        configurePaints(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        // Fourteen identical calls follow. Each runs the helper on the canvas with STROKE_COLOR
        // and then reapplies the stroke options and FILL_COLOR, so each ends with a black fill and
        // a transparent stroke.
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, STROKE_COLOR), STROKE_CAP, STROKE_JOIN, STROKE_MITER_LIMIT,FILL_COLOR);
        canvas.restore();
        // Leaves both shared paints reset to base fill and stroke styles with no options once
        // drawing is done.
        configurePaints();
        canvas.restore();
    }

    /**
     * Turns on the inherited stroke-only flag for one draw with clearMode off, so every shape is
     * only stroked with strokeColor and strokeWidth. The flag is reset right after so that later
     * draws fill again.
     */
    @Override
    public final void drawOutlined(Canvas c, float w, float h, float ax, float ay) {
        strokeOnly = true;
        draw(c, w, h, ax, ay, false);
        strokeOnly = false;
    }

}
