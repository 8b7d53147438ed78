/*
 * Draws one filled flower silhouette, defined in a 512 by 512 unit box, centred inside a w by h
 * area offset by left and top. draw picks one uniform scale, translates the canvas to the box
 * corner, traces the outline in box units, maps it to pixels through matrix and paints it with the
 * shared paints. configurePaints rebuilds those paints between steps from integer style codes, and
 * drawOutlined reruns draw in stroke-only mode. The paints, path, matrix and scale are static and
 * shared by every instance, so one draw must finish before the next begins.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.IconPaintHelper;
import androidx.compose.animation.core.ValidationHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.CanvasTransforms;
import drawing.PaintSteps;

public final class FlowerIcon extends VectorIcon {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Pixels per box unit from the latest draw; configurePaints reads it for code 2, so draw sets
     * it before any code is applied.
     */
    public static float scale;

    // Each style code applies one paint attribute after the paints are reset.
    public static void configurePaints(Integer... styles) {
        // Only fillPaint is reset directly; strokePaint is passed to IconPaintHelper.setUpPaints
        // with it, and its stroke attributes come back only through the codes below.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes run in the order given, each touching a different attribute. A code outside 0–4
        // matches no case and is skipped, and a null element throws NullPointerException when
        // unboxed. With scale 1.5, code 2 gives a miter limit of 6.
        for (int style : styles) {
            switch (style) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 2 -> strokePaint.setStrokeMiter(4f * scale);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float w, float h, float left, float top, boolean clear) {

        // The smaller ratio wins so the whole box fits: for w 1024 and h 768, x is 2 and y is 1.5,
        // so scale is 1.5.
        float x = w / 512f;
        float y = h / 512f;

        scale = x < y ? x : y;
        configurePaints();
        canvas.save();
        // Centres the scaled box: with the numbers above the offset is (128 + left, 0 + top).
        canvas.translate(w / 2f - 512f * scale / 2f + left, h / 2f - 512f * scale / 2f + top);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The stroke is fully transparent, so a normal draw shows only the fill; the stroke pass
        // shows only when strokeOnly supplies a colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // An extra 1.34 scale about the box corner: the lowest point, y 381.92, lands near 511.8
        // and the rightmost, x 370.07, near 495.9, so the flower fills the box.
        canvas.scale(1.34f, 1.34f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(347.17f, 286.09f);
        path.cubicTo(347.17f, 286.09f, 363.4f, 281.58f, 362.32f, 274.24f);
        path.cubicTo(355.22f, 278.58f, 338.6f, 264.42f, 338.6f, 264.42f);
        path.cubicTo(338.6f, 264.42f, 346.77f, 250.23f, 346.23f, 232.78f);
        path.cubicTo(345.68f, 215.34f, 343.91f, 198.57f, 343.91f, 198.57f);
        path.cubicTo(343.91f, 198.57f, 353.88f, 210.15f, 366.51f, 198.91f);
        path.cubicTo(341.6f, 186.7f, 343.1f, 170.19f, 345.84f, 159.54f);
        path.cubicTo(348.56f, 148.91f, 359.36f, 99.78f, 318.15f, 61.96f);
        path.cubicTo(291.06f, 38.43f, 276.02f, 59.5f, 276.02f, 59.5f);
        path.cubicTo(276.02f, 59.5f, 272.04f, 52.65f, 267.03f, 52.94f);
        path.cubicTo(262.02f, 53.26f, 258.45f, 58.68f, 258.45f, 58.68f);
        path.cubicTo(258.45f, 58.68f, 255.59f, 49.98f, 251.08f, 51.22f);
        path.cubicTo(246.59f, 52.44f, 245.36f, 56.63f, 245.36f, 56.63f);
        path.cubicTo(245.36f, 56.63f, 240.44f, 30.45f, 185.65f, 7.43f);
        path.cubicTo(130.82f, -15.59f, 58.84f, 21.05f, 43.71f, 34.13f);
        path.cubicTo(28.57f, 47.22f, 22.85f, 51.32f, 27.75f, 66.86f);
        path.cubicTo(29.48f, 72.31f, 32.3f, 74.29f, 35.33f, 74.64f);
        path.cubicTo(23.95f, 99.92f, 30f, 130.91f, 34.41f, 142.26f);
        path.cubicTo(34.63f, 143.12f, 34.76f, 144.05f, 34.95f, 144.97f);
        path.cubicTo(31.72f, 145.46f, 27.11f, 145.06f, 23.38f, 139.79f);
        path.cubicTo(21.77f, 147.59f, 30.23f, 149.05f, 35.53f, 149.25f);
        path.cubicTo(35.95f, 154.5f, 35.25f, 160.11f, 31.7f, 165.44f);
        path.cubicTo(23.9f, 177.15f, 15.17f, 182.52f, 12.36f, 190.37f);
        path.cubicTo(8.36f, 201.34f, 29.41f, 203.25f, 29.41f, 203.25f);
        path.lineTo(29.46f, 207.42f);
        path.cubicTo(29.46f, 207.42f, 22.72f, 213.96f, 24.15f, 219.08f);
        path.cubicTo(26.06f, 225.89f, 39.62f, 223.47f, 39.62f, 223.47f);
        path.cubicTo(39.62f, 223.47f, 26.6f, 228.27f, 27.2f, 234.62f);
        path.cubicTo(27.82f, 240.96f, 33.26f, 243.71f, 33.26f, 243.71f);
        path.cubicTo(33.26f, 243.71f, 20.66f, 268.49f, 39.21f, 273.96f);
        path.cubicTo(57.75f, 279.4f, 95.38f, 256.77f, 100.28f, 283.22f);
        path.cubicTo(105.02f, 301.46f, 126.14f, 346.26f, 118.82f, 354.67f);
        path.cubicTo(111.5f, 363.05f, 100.28f, 375.92f, 100.28f, 375.92f);
        path.lineTo(292.78f, 381.92f);
        path.cubicTo(292.78f, 381.92f, 233.33f, 305.02f, 227.34f, 296.31f);
        path.cubicTo(224.14f, 291.66f, 231.17f, 287.78f, 241.72f, 281.56f);
        path.cubicTo(245.44f, 300.41f, 256.15f, 340.27f, 282.14f, 356.85f);
        path.cubicTo(316.77f, 378.94f, 334.76f, 359.29f, 333.68f, 351.54f);
        path.cubicTo(315.13f, 363.13f, 311.19f, 340.89f, 311.19f, 340.89f);
        path.cubicTo(311.19f, 340.89f, 342.12f, 350.58f, 343.09f, 331.49f);
        path.cubicTo(317.86f, 339.68f, 312f, 292.64f, 312f, 292.64f);
        path.cubicTo(312f, 292.64f, 360.94f, 343.5f, 370.07f, 290.19f);
        path.cubicTo(354.13f, 308.06f, 347.17f, 286.09f, 347.17f, 286.09f);
        // Maps the finished outline to pixels in place; the path must be reset first, or a second
        // transform would scale it twice.
        path.transform(matrix);
        // clearXfermode is inherited from VectorIcon; fillPaint keeps it only until the next
        // configurePaints reset.
        if (clear) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        // Outline mode draws only the stroke, with the inherited colour and width replacing the
        // transparent one; otherwise the fill goes first and the stroke over it.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Restores transparent stroke, butt cap, miter join and miter limit after the reset,
        // leaving fillPaint at its base state.
        configurePaints(4, 3, 1, 2);
        // Each helper runs on the canvas first and its int result becomes the first style code;
        // the trailing 0 sets the black fill again.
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
        canvas.restore();
        // Leaves the shared paints in their base state for the next draw.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float w, float h, float left, float top) {
        // The flag is on for this one call only, and draw runs with clear false, so outline mode
        // never uses the clear transfer mode.
        strokeOnly = true;
        draw(canvas, w, h, left, top, false);
        strokeOnly = false;
    }
}
