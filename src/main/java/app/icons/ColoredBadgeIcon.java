/*
 * Draws one filled path from a 512 by 512 design grid, enlarged a further 1.73 times on the
 * canvas, with an outline-only mode. draw sets the shared scale, centres the drawing, sets up the
 * palette and builds the path in design units. It then draws either fill plus stroke or, when
 * strokeOnly is set, just the stroke in the inherited stroke colour and width. drawOutlined
 * switches that mode on around a single draw call. The static paints, path, matrix and scale are
 * shared by all instances, and each draw overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

public final class ColoredBadgeIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * The flag numbers differ from the sibling icons: here 0 sets the fill to black and the stroke
     * settings sit on 1 to 4. The fill paint is reset first, so any earlier fill colour or
     * xfermode is gone before the flags run, in the given order.
     */
    public static void applyPaint(Integer... flags) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 2 -> strokePaint.setStrokeMiter(4 * scale);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean bg) {
        float scaleX = width / 512;
        float scaleY = height / 512;
        // For a 1024 by 512 box the ratios are 2 and 1, so scale is 1 and the scaled icon side is
        // 512.
        scale = scaleX < scaleY ? scaleX : scaleY;

        ColoredBadgeIcon.applyPaint();
        {
            canvas.save();
            float scaledSize = scale * 512;
            canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2, x),
                    androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2, y));

            matrix.reset();
            matrix.setScale(scale, scale);
            {
                canvas.save();
                {
                    // palette
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    strokePaint.setStrokeMiter(4 * scale);
                    // This scales on top of the matrix, so a design point ends up multiplied by
                    // scale times 1.73. The path's lowest point, y 284.43, becomes about 492.1
                    // design units, which is still inside the 512 grid.
                    canvas.scale(1.73f, 1.73f);
                    {
                        canvas.save();
                        {
                            {
                                canvas.save();
                                {
                                    fillPaint.setColor(Color.parseColor("#000000"));

                                    path.reset();
                                    path.moveTo(244.5f, 16.72f);
                                    path.cubicTo(234.71f, 13.59f, 225.51f, 12.15f, 216.94f, 12.15f);
                                    path.cubicTo(190.94f, 12.15f, 170.73f, 25.43f, 157.17f, 45.2f);
                                    path.cubicTo(174.62f, 71.74f, 183.09f, 90.06f, 183.48f, 90.91f);
                                    path.cubicTo(185.06f, 94.36f, 184.01f, 98.44f, 180.96f, 100.69f);
                                    path.lineTo(139.84f, 130.99f);
                                    path.lineTo(176.36f, 161.97f);
                                    path.cubicTo(178.02f, 163.38f, 179.04f, 165.41f, 179.17f, 167.58f);
                                    path.cubicTo(179.31f, 169.75f, 178.55f, 171.88f, 177.08f, 173.49f);
                                    path.lineTo(146.28f, 206.98f);
                                    path.lineTo(155.75f, 231.6f);
                                    path.cubicTo(157.34f, 235.73f, 155.28f, 240.36f, 151.16f, 241.94f);
                                    path.cubicTo(150.22f, 242.31f, 149.24f, 242.48f, 148.29f, 242.48f);
                                    path.cubicTo(145.07f, 242.48f, 142.04f, 240.53f, 140.82f, 237.35f);
                                    path.lineTo(129.57f, 208.09f);
                                    path.cubicTo(128.48f, 205.26f, 129.09f, 202.05f, 131.15f, 199.81f);
                                    path.lineTo(159.66f, 168.79f);
                                    path.lineTo(121.78f, 136.65f);
                                    path.cubicTo(119.92f, 135.06f, 118.88f, 132.72f, 118.96f, 130.27f);
                                    path.cubicTo(119.05f, 127.83f, 120.24f, 125.56f, 122.21f, 124.11f);
                                    path.lineTo(166.07f, 91.78f);
                                    path.cubicTo(162.86f, 85.55f, 145.35f, 56.37f, 145.18f, 56.11f);
                                    path.cubicTo(129.74f, 32.46f, 108.06f, 12.51f, 77.45f, 12.51f);
                                    path.cubicTo(69.6f, 12.51f, 61.17f, 13.82f, 52.09f, 16.72f);
                                    path.cubicTo(-2.34f, 34.13f, -59.27f, 148.75f, 134.78f, 279.2f);
                                    path.cubicTo(139.15f, 282.14f, 143.12f, 284.43f, 148.29f, 284.43f);
                                    path.cubicTo(153.46f, 284.43f, 158.46f, 281.43f, 162.06f, 279.02f);
                                    path.cubicTo(355.79f, 148.66f, 298.89f, 34.13f, 244.5f, 16.72f);
                                    path.transform(matrix);
                                    // With bg set, both paints get the inherited clearXfermode
                                    // before drawing. A later applyPaint resets the fill paint's
                                    // xfermode.
                                    if (bg) {
                                        PorterDuffXfermode xfermode = this.clearXfermode;
                                        fillPaint.setXfermode(xfermode);
                                        strokePaint.setXfermode(xfermode);
                                    }
                                    // outline mode draws only the stroke with the shared outline style
                                    if (strokeOnly) {
                                        // strokeWidth is not multiplied by scale, but the canvas
                                        // scale of 1.73 still widens the stroke. A width of 2
                                        // draws about 3.46 canvas units wide.
                                        strokePaint.setColor(strokeColor);
                                        strokePaint.setStrokeWidth(strokeWidth);
                                        canvas.drawPath(path, strokePaint);
                                    } else {
                                        // The fill is drawn first so the stroke lands on top of
                                        // it.
                                        canvas.drawPath(path, fillPaint);
                                        canvas.drawPath(path, strokePaint);
                                    }
                                }
                                canvas.restore();
                                // Flags 4, 3, 1, 2 restore the transparent stroke, butt cap, miter
                                // join and miter limit.
                                ColoredBadgeIcon.applyPaint(4, 3, 1, 2);
                            }
                            // Java evaluates the helper call before applyPaint runs. The helper
                            // therefore sees fillPaint first, and applyPaint's reset then discards
                            // any fill change. Its return value is treated as one more flag.
                            ColoredBadgeIcon.applyPaint(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
                            // The trailing 0 sets the fill back to black after the reset, unlike
                            // the call above.
                            ColoredBadgeIcon.applyPaint(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
                            // Each of these fourteen identical calls passes the canvas and 4 to
                            // IconCanvasHelper.emptyGroup. Its result is used as a flag before 3,
                            // 1, 2 and 0 reapply the stroke settings and the black fill.
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                            ColoredBadgeIcon.applyPaint(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                        }
                    }
                }
                canvas.restore();
            }
            // Resets the shared paints before the outer restore, so the next draw starts from the
            // base state.
            ColoredBadgeIcon.applyPaint();
            canvas.restore();
        }
    }

    /**
     * strokeOnly is set only for this one draw call and cleared afterwards, so later draws fill
     * again. bg is passed as false, so no clear xfermode is used.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
        strokeOnly = true;
        draw(canvas, width, height, x, y, false);
        strokeOnly = false;
    }
}
