/*
 * Draws one fixed vector shape, drawn on a 512 by 512 grid, scaled evenly to fit and centered in a
 * box the caller gives. draw computes a fit factor into the static field scale, resets the shared
 * paints through configurePaints, and moves the canvas to the centered origin. It then builds each
 * outline in the shared Path, scales it with the shared Matrix, and paints it with fill then
 * stroke, or with stroke only when the inherited strokeOnly flag is set. Paints, path, matrix and
 * scale are static, so all instances and calls share them. drawOutlined reuses draw by turning
 * strokeOnly on around the call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class FlatVectorIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Fit factor from the most recent draw. configurePaints flag 2 reads it, so it keeps the
     * previous call's value until draw recomputes it.
     */
    public static float scale;

    @Override
    public final void draw(Canvas cnv, float width, float height, float left, float top, boolean hasBg) {
        // The artwork's own coordinate box; every path coordinate below is in these units.
        float w = (float) 512; // image size
        float h = (float) 512;
        float sx = width / w;
        float sy = height / h;
        // The smaller ratio wins so the whole square fits: for a 256 by 128 box, sx = 0.5 and sy =
        // 0.25, so scale = 0.25 and the icon is 128 pixels square.
        if (sx < sy) scale = sx;
        else scale = sy;

        // Runs after scale is set, so a flag that depends on scale sees the current value; with no
        // flags it only resets the paints.
        configurePaints();
        cnv.save();
        // Centers the scaled square in the leftover space: in the 256 by 128 example, offsetX =
        // (256 - 128) / 2 + left = 64 + left and offsetY = 0 + top.
        float offsetX = (width - w * scale) / 2f + left;
        float offsetY = (height - h * scale) / 2f + top;
        cnv.translate(offsetX, offsetY);
        {
            matrix.reset();
            // The path coordinates are scaled by this matrix, not the canvas, so stroke widths set
            // on the paints are not multiplied by scale.
            matrix.setScale(scale, scale);
            cnv.save();
            {
                // A zero-alpha stroke makes the stroke pass invisible in normal fill-plus-stroke
                // drawing; strokeOnly mode replaces this color before drawing.
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4f * scale);
                // Enlarges everything drawn after this by 8% about the centered origin without
                // re-centering, so the icon grows toward the right and bottom: at scale 0.25 the
                // 128-pixel square becomes about 138 pixels.
                cnv.scale(1.08f, 1.08f);
                cnv.save();
                {
                    cnv.save();
                    cnv.save();
                    {
                        cnv.save();
                        {
                            fillPaint.setColor(Color.parseColor("#000000"));
                            // The shared path must be cleared first, otherwise outlines from an
                            // earlier draw would still be in it.
                            path.reset();
                            path.moveTo(441.53f, 147.98f);
                            path.cubicTo(433.48f, 108.49f, 438.61f, 25.75f, 301.82f, 3.94f);
                            path.cubicTo(165.06f, -17.91f, 41.84f, 51.5f, 72.8f, 203.16f);
                            path.cubicTo(72.8f, 230.82f, 18.09f, 273.71f, 31.26f, 288.22f);
                            path.cubicTo(44.44f, 302.75f, 66.83f, 303.31f, 66.83f, 303.31f);
                            path.cubicTo(66.83f, 303.31f, 52.28f, 330.92f, 58.8f, 338.56f);
                            path.cubicTo(65.39f, 346.21f, 83.54f, 342.94f, 83.54f, 342.94f);
                            path.cubicTo(83.54f, 342.94f, 66.67f, 355.13f, 66.67f, 364.57f);
                            path.cubicTo(66.67f, 374.0f, 95.2f, 386.59f, 95.2f, 386.59f);
                            path.cubicTo(95.2f, 386.59f, 89.97f, 438.92f, 132.82f, 435.3f);
                            path.cubicTo(175.71f, 431.65f, 182.88f, 419.57f, 182.88f, 419.57f);
                            path.lineTo(195.6f, 472.45f);
                            path.lineTo(361.47f, 472.45f);
                            path.lineTo(355.66f, 357.48f);
                            path.cubicTo(355.66f, 357.48f, 457.52f, 246.9f, 441.53f, 147.98f);
                            // Second subpath of the same shape; both subpaths are painted together
                            // by one drawPath call.
                            path.moveTo(322.93f, 241.73f);
                            path.cubicTo(319.65f, 247.29f, 318.1f, 293.04f, 317.1f, 299.16f);
                            path.cubicTo(316.1f, 305.27f, 300.7f, 306.6f, 296.29f, 295.83f);
                            path.cubicTo(292.97f, 287.72f, 282.86f, 242.31f, 278.06f, 220.34f);
                            path.cubicTo(260.19f, 217.11f, 246.57f, 200.54f, 246.57f, 180.56f);
                            path.cubicTo(246.57f, 177.49f, 246.9f, 174.5f, 247.51f, 171.62f);
                            path.cubicTo(246.24f, 171.75f, 244.96f, 171.82f, 243.65f, 171.82f);
                            path.cubicTo(232.63f, 171.82f, 222.71f, 166.8f, 215.79f, 158.79f);
                            path.cubicTo(209.9f, 162.82f, 202.9f, 165.17f, 195.38f, 165.17f);
                            path.cubicTo(178.98f, 165.17f, 165.01f, 154.05f, 159.75f, 138.49f);
                            path.cubicTo(159.55f, 138.49f, 159.36f, 138.49f, 159.15f, 138.48f);
                            path.cubicTo(138.27f, 137.39f, 122.28f, 118.45f, 123.44f, 96.19f);
                            path.cubicTo(123.59f, 93.5f, 123.98f, 90.88f, 124.58f, 88.36f);
                            path.cubicTo(126.28f, 68.58f, 152.86f, 46.71f, 189.26f, 36.76f);
                            path.cubicTo(219.82f, 28.41f, 248.68f, 30.81f, 263.99f, 41.36f);
                            path.cubicTo(269.13f, 38.57f, 274.94f, 37.0f, 281.1f, 37.0f);
                            path.cubicTo(298.53f, 37.0f, 313.2f, 49.54f, 317.61f, 66.62f);
                            path.cubicTo(319.54f, 66.3f, 321.53f, 66.13f, 323.55f, 66.13f);
                            path.cubicTo(341.06f, 66.13f, 355.78f, 78.79f, 360.11f, 95.99f);
                            path.cubicTo(380.17f, 101.28f, 395.45f, 119.49f, 397.73f, 141.85f);
                            path.cubicTo(406.67f, 151.48f, 412.19f, 164.71f, 412.19f, 179.31f);
                            path.cubicTo(412.19f, 205.18f, 394.89f, 226.73f, 371.96f, 231.56f);
                            path.lineTo(371.85f, 232.18f);
                            path.cubicTo(371.86f, 232.18f, 326.2f, 236.17f, 322.93f, 241.73f);
                            // Converts artwork units to pixels in place; transforming the same
                            // path again would scale it twice.
                            path.transform(matrix);
                            // With hasBg, PorterDuff CLEAR makes both paints erase the pixels the
                            // path covers instead of painting them.
                            if (hasBg) {
                                fillPaint.setXfermode(clearXfermode);
                                strokePaint.setXfermode(clearXfermode);
                            }
                            // In strokeOnly mode only the outline is drawn, in strokeColor at
                            // strokeWidth; that width is not multiplied by scale, so the outline
                            // stays equally thick at any icon size apart from the 1.08 canvas
                            // scale.
                            if (strokeOnly) {
                                strokePaint.setColor(strokeColor);
                                strokePaint.setStrokeWidth(strokeWidth);
                                cnv.drawPath(path, strokePaint);
                            } else {
                                // Fill first, then stroke on top; with the zero-alpha stroke color
                                // set above, only the fill shows.
                                cnv.drawPath(path, fillPaint);
                                cnv.drawPath(path, strokePaint);
                            }
                        }
                        cnv.restore();
                        // After the reset, flags 4, 3, 1, 2 restore the transparent stroke color,
                        // butt cap, miter join and scaled miter limit, the same stroke setup the
                        // first shape used.
                        configurePaints(4, 3, 1, 2);
                        androidx.appcompat.widget.o0_2.i("#000000", fillPaint, cnv, path);
                        {
                            // Second shape, drawn on the same translated canvas with the same
                            // hasBg and strokeOnly handling as the first.
                            path.moveTo(315.54f, 95.69f);
                            path.cubicTo(314.83f, 95.61f, 314.08f, 95.57f, 313.31f, 95.57f);
                            path.cubicTo(305.55f, 95.57f, 297.82f, 99.21f, 293, 105);
                            path.cubicTo(288.19f, 99.21f, 280.46f, 95.57f, 272.7f, 95.57f);
                            path.cubicTo(271.93f, 95.57f, 271.19f, 95.61f, 270.47f, 95.69f);
                            path.cubicTo(261.73f, 96.63f, 255.58f, 99.58f, 251.67f, 104.71f);
                            path.cubicTo(247.79f, 109.8f, 246.53f, 116.7f, 247.91f, 125.22f);
                            path.cubicTo(249.94f, 137.57f, 265.94f, 152.62f, 278.79f, 164.71f);
                            path.lineTo(279.09f, 164.98f);
                            path.cubicTo(282.67f, 168.36f, 285.76f, 171.27f, 287.78f, 173.44f);
                            path.cubicTo(288.05f, 173.74f, 290.5f, 176.43f, 293.19f, 176.43f);
                            path.cubicTo(295.89f, 176.43f, 298.29f, 173.7f, 298.51f, 173.44f);
                            path.cubicTo(300.65f, 171.12f, 304.13f, 167.83f, 307.56f, 164.58f);
                            path.cubicTo(320.27f, 152.53f, 336.09f, 137.52f, 338.09f, 125.21f);
                            path.cubicTo(339.49f, 116.7f, 338.23f, 109.81f, 334.35f, 104.71f);
                            path.cubicTo(330.44f, 99.58f, 324.29f, 96.62f, 315.54f, 95.69f);
                            path.transform(matrix);
                            if (hasBg) {
                                fillPaint.setXfermode(clearXfermode);
                                strokePaint.setXfermode(clearXfermode);
                            }
                            if (strokeOnly) {
                                strokePaint.setColor(strokeColor);
                                strokePaint.setStrokeWidth(strokeWidth);
                                cnv.drawPath(path, strokePaint);
                            } else {
                                cnv.drawPath(path, fillPaint);
                                cnv.drawPath(path, strokePaint);
                            }
                        }
                        cnv.restore();
                        // The extra flag 0 also sets the fill to opaque black after the reset.
                        configurePaints(4, 3, 1, 2, 0);
                    }
                    cnv.restore();
                    configurePaints(4, 3, 1, 2);
                    // The value each helper returns is passed as the first flag and applied like
                    // any other flag: 0 to 4 pick a setting, other values are ignored.
                    configurePaints(PaintSteps.applyColor("#000000", fillPaint, cnv, 4), 3, 1, 2);
                    configurePaints(PaintSteps.applyColor("#000000", fillPaint, cnv, 4), 3, 1, 2);
                    configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                    configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(cnv, 4), 3, 1, 2, 0);
                }
                cnv.restore();
            }
        }
        // Final reset puts the shared paints back in their base state, so a CLEAR xfermode set for
        // hasBg does not carry over in fillPaint to the next draw.
        configurePaints();
        cnv.restore();
    }

    /**
     * Resets fillPaint, hands both paints to IconPaintHelper.setUpPaints, forces the fill and
     * stroke styles, then applies each flag in order: 0 black fill, 1 miter join, 2 miter limit of
     * 4 times scale, 3 butt cap, 4 zero-alpha stroke color. Values outside 0 to 4 are ignored, and
     * repeats are harmless. A null element throws NullPointerException when the switch unboxes it.
     */
    public static void configurePaints(Integer... flags) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer flag : flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Reads the static scale, so this is only current once draw has computed it.
                    strokePaint.setStrokeMiter(4f * scale);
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

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
        // The flag is static, so it affects any icon drawn while it is set; it goes back to false
        // once draw returns normally.
        strokeOnly = true;
        // hasBg is false, so the outline is painted rather than erased.
        draw(canvas, width, height, left, top, false);
        strokeOnly = false;
    }
}
