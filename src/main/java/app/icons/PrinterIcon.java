/*
 * Builds one closed outline, a body with round tabs on its top and right edges and a round notch
 * in its left edge. The outline is sized uniformly into a w by h box against a 512 by 512 design
 * box, then enlarged by 5 percent. draw stores the fit ratio in the static scale field, offsets
 * the canvas with ScaleHelper.centerOffset, builds the path in design units and scales it through
 * matrix. The inherited strokeOnly flag switches draw from fill then stroke to a single stroke in
 * strokeColor and strokeWidth, and drawOutlined sets that flag around one draw call. The style
 * codes here are numbered differently from the other icons.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;

import drawing.PaintSteps;

public final class PrinterIcon extends VectorIcon {

    /**
     * Static, so every PrinterIcon instance shares them and each draw call rewrites them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    // Resets both paints, then applies each listed style code in order.
    public static void applyStyles(final Integer ...styles) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Unknown codes are skipped, and a null entry throws on unboxing.
        for (final int style : styles) {
            switch (style) {
                case 0: {
                    // Opaque black. The reset at the top of each call clears it unless 0 is passed
                    // again.
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }
                case 1: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 4: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float x, float y, boolean erase) {
        float sx = w / 512.0f;
        float sy = h / 512.0f;
        // For example, w = h = 100 gives scale 100 / 512 = 0.1953125.
        scale = ((sx < sy) ? sx : sy);
        applyStyles();
        canvas.save();
        // This is the side of the scaled design square, 100 in the example.
        float size = scale * 512.0f;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(w, size, 2.0f, x),
                androidx.compose.animation.ScaleHelper.centerOffset(h, size, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0f);
            // Enlarges by 5 percent about the translated origin. In the example, the rightmost
            // point at 489.26 units lands near 489.26 × 0.1953125 × 1.05 ≈ 100.3 pixels.
            canvas.scale(1.05f, 1.05f);
            canvas.save();
                canvas.save();
                    canvas.save();
                        fillPaint.setColor(Color.parseColor("#000000"));
                        // The static path keeps its previous contour until it is reset.
                        path.reset();
                        path.moveTo(423.66f, 234.36f);
                        path.cubicTo(411.22f, 234.35f, 399.65f, 237.81f, 389.79f, 243.82f);
                        path.cubicTo(386.08f, 246.09f, 381.44f, 246.17f, 377.65f, 244.04f);
                        path.cubicTo(373.86f, 241.91f, 371.53f, 237.9f, 371.53f, 233.56f);
                        path.lineTo(371.53f, 155.4f);
                        path.cubicTo(371.53f, 143.37f, 361.42f, 133.7f, 349.39f, 133.7f);
                        path.lineTo(253.64f, 133.7f);
                        // Round tab on the top edge between x 120.09 and 251.31, reaching up to y
                        // 18.43.
                        path.cubicTo(249.39f, 133.7f, 245.45f, 131.45f, 243.29f, 127.79f);
                        path.cubicTo(241.13f, 124.13f, 241.06f, 119.6f, 243.12f, 115.87f);
                        path.cubicTo(248.34f, 106.45f, 251.31f, 95.58f, 251.31f, 84.05f);
                        path.cubicTo(251.31f, 47.82f, 221.94f, 18.43f, 185.69f, 18.43f);
                        path.cubicTo(149.46f, 18.43f, 120.09f, 47.83f, 120.09f, 84.06f);
                        path.cubicTo(120.09f, 95.59f, 123.06f, 106.45f, 128.28f, 115.88f);
                        path.cubicTo(130.34f, 119.6f, 130.28f, 124.13f, 128.12f, 127.8f);
                        path.cubicTo(125.95f, 131.46f, 122.01f, 133.7f, 117.76f, 133.7f);
                        path.lineTo(22.01f, 133.7f);
                        // Left edge: straight down to y 231.64, then curving inward around a notch
                        // that reaches x 114.49 between y 234.36 and 365.58, then straight again
                        // to y 449.05.
                        path.cubicTo(9.98f, 133.7f, 0.0f, 143.37f, 0.0f, 155.4f);
                        path.lineTo(0.0f, 231.64f);
                        path.cubicTo(0.0f, 235.87f, 2.23f, 239.79f, 5.86f, 241.96f);
                        path.cubicTo(9.49f, 244.12f, 14.0f, 244.23f, 17.72f, 242.21f);
                        path.cubicTo(26.99f, 237.2f, 37.6f, 234.35f, 48.88f, 234.36f);
                        path.cubicTo(85.11f, 234.35f, 114.49f, 263.73f, 114.49f, 299.97f);
                        path.cubicTo(114.49f, 336.21f, 85.11f, 365.59f, 48.88f, 365.58f);
                        path.cubicTo(37.6f, 365.58f, 26.99f, 362.73f, 17.72f, 357.72f);
                        path.cubicTo(14.0f, 355.7f, 9.49f, 355.8f, 5.85f, 357.97f);
                        path.cubicTo(2.22f, 360.14f, 0.0f, 364.06f, 0.0f, 368.29f);
                        path.lineTo(0.0f, 449.05f);
                        path.cubicTo(0.0f, 461.09f, 9.98f, 470.84f, 22.01f, 470.84f);
                        path.lineTo(349.39f, 470.84f);
                        path.cubicTo(361.41f, 470.84f, 371.53f, 461.09f, 371.53f, 449.05f);
                        // Right edge at x 371.53, with a round tab that reaches x 489.26 between y
                        // 234.36 and 365.57. The last curve returns to the start point.
                        path.lineTo(371.53f, 366.37f);
                        path.cubicTo(371.53f, 362.03f, 373.87f, 358.03f, 377.65f, 355.9f);
                        path.cubicTo(381.44f, 353.77f, 386.08f, 353.84f, 389.79f, 356.1f);
                        path.cubicTo(399.65f, 362.12f, 411.22f, 365.57f, 423.66f, 365.57f);
                        path.cubicTo(459.9f, 365.58f, 489.26f, 336.21f, 489.26f, 299.97f);
                        path.cubicTo(489.26f, 263.73f, 459.9f, 234.35f, 423.66f, 234.36f);
                        // Transforms the path in place from design units to pixels.
                        path.transform(matrix);
                        if (erase) {
                            fillPaint.setXfermode(clearXfermode);
                            strokePaint.setXfermode(clearXfermode);
                        }
                        // drawOutlined raises this flag. The stroke then uses strokeColor and
                        // strokeWidth as stored, without multiplying by scale.
                        if (strokeOnly) {
                            strokePaint.setColor(strokeColor);
                            strokePaint.setStrokeWidth(strokeWidth);
                            canvas.drawPath(path, strokePaint);
                        } else {
                            // Fill first, then stroke. Because the stroke color is still fully
                            // transparent, normal drawing shows only the fill.
                            canvas.drawPath(path, fillPaint);
                            canvas.drawPath(path, strokePaint);
                        }
                    canvas.restore();
                    // Reapplies the same stroke setup used before the path, after resetting the
                    // fill.
                    applyStyles(4, 3, 1, 2);
                    // Arguments are evaluated before applyStyles runs, so applyColor acts on
                    // fillPaint before the reset at the top of applyStyles. Its return value
                    // becomes the first style code.
                    applyStyles(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
                    applyStyles(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
                    // From here on code 0 is passed as well, so each call leaves the fill black.
                    applyStyles(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
                    // Each emptyGroup return value is taken as the first style code, as with
                    // applyColor above.
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                    applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
                canvas.restore();
        // With no codes, the fill is left in its reset state.
        applyStyles();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float x, float y)
    {
        // strokeOnly is inherited, so draw sees it for this one call, and erase is always false
        // here.
        strokeOnly = true;
        draw(canvas, w, h, x, y, false);
        // Cleared so that later draw calls fill again.
        strokeOnly = false;
    }
}
