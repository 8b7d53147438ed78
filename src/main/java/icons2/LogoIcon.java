/*
 * Renders a fixed black logo from a series of cubic Bézier outlines laid out in a 512×512 design
 * space and scaled uniformly to fit the target size. draw computes the shared scale first, because
 * applyPaintFlags reads it for the miter limit. Then, for each outline, draw rebuilds the shared
 * path, maps it through the shared matrix, paints it and resets the paints before the next one.
 * All drawing state (both paints, the path, the matrix and scale) is static, so every instance and
 * every call reuse and overwrite the same objects. drawOutlined wraps draw with strokeOnly raised,
 * so each outline is stroked instead of filled.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;

import com.applovin.impl.IconPaintHelper;

import drawing.PathDrawer;
import app.icons.VectorIcon;
import drawing.PaintSteps;

/**
 * VectorIcon whose draw paints one hard-coded logo; only the target size, padding and the copy and
 * outline modes change the output.
 */
public final class LogoIcon extends VectorIcon {

    /**
     * Static paints shared by every instance: fillPaint fills each outline, and strokePaint either
     * draws a transparent edge or, in outline mode, the visible stroke.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reused for every outline, so each shape must be fully rebuilt and transformed before it is
     * drawn.
     */
    public static final Path path = new Path();
    /**
     * Holds only the uniform design-to-pixel scale, set once per draw call.
     */
    public static final Matrix matrix = new Matrix();

    /**
     * Pixels per design unit, written by draw and read by flag 2 of applyPaintFlags. It must be
     * set before that flag is applied.
     */
    public static float scale;

    // Resets both paints, then applies each style flag in order:
    // 0 black fill, 1 miter join, 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintFlags(Integer... flags) {
        // reset() clears colour, style and xfermode on the fill paint, so any copy-mode xfermode
        // from the previous shape is gone after every call. Styles are set after the helper call,
        // so FILL and STROKE hold whatever that helper does. Flags are unboxed in the loop, so a
        // null element throws NullPointerException. Values outside 0–4 are ignored, and an empty
        // call leaves both paints only reset and styled.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int f : flags) {
            switch (f) {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // The miter limit follows the current scale, for example scale 0.5 gives a limit
                // of 2.
                case 2: strokePaint.setStrokeMiter(4f * scale); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    /**
     * Draws each outline in turn, filling it or, when strokeOnly is set, stroking it; copyMode
     * switches both paints to clearXfermode.
     */
    @Override
    public final void draw(Canvas canvas, float width, float height, float xPadding, float yPadding, boolean copyMode) {
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        // Uses the smaller axis ratio so the whole square fits. For a 1024×512 target, scaleX is 2
        // and scaleY is 1, so scale is 1 and the logo occupies 512×512 pixels.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintFlags();
        canvas.save();
        // Each offset is computed from the full extent, the scaled 512-unit size, the divisor 2
        // and the padding for that axis.
        canvas.translate(
                androidx.compose.animation.ScaleHelper.centerOffset(width, 512f * scale, 2f, xPadding),
                androidx.compose.animation.ScaleHelper.centerOffset(height, 512f * scale, 2f, yPadding));
        matrix.reset();
        // Paths are scaled through this matrix rather than by scaling the canvas, so pixel stroke
        // widths are not multiplied by scale.
        matrix.setScale(scale, scale);
        canvas.save();
        // In fill mode the stroke pass uses a fully transparent colour, so only the fill shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Scales about the translated origin, not the centre, so everything grows 5% toward the
        // bottom right. A design point at (512, 512) with scale 1 lands at 537.6.
        canvas.scale(1.05f, 1.05f);
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        path.moveTo(264.32f, 39.49f);
        path.cubicTo(269.85f, 32.16f, 268.96f, 16.62f, 268.17f, 2.91f);
        path.cubicTo(268.14f, 2.31f, 268.11f, 1.74f, 268.08f, 1.15f);
        path.cubicTo(260.33f, 0.41f, 252.48f, 0f, 244.54f, 0f);
        path.cubicTo(214.12f, 0f, 185f, 5.61f, 158.14f, 15.77f);
        path.cubicTo(177.3f, 24.98f, 206.97f, 40.83f, 239.95f, 64.26f);
        path.cubicTo(251.2f, 54.57f, 259.69f, 45.63f, 264.32f, 39.49f);
        // Maps design units to pixels. At scale 0.5, the start point (264.32, 39.49) becomes
        // (132.16, 19.745), and the canvas's 1.05 factor then draws it at about (138.77, 20.73).
        path.transform(matrix);
        // Must run for every shape, because applyPaintFlags resets the fill paint's xfermode
        // between shapes.
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        // Outline mode draws only the stroke, in strokeColor and strokeWidth; that width is in
        // pixels and is enlarged only by the canvas's 1.05 factor. Otherwise the shape is filled,
        // then stroked with the transparent stroke paint.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        // Restores the transparent stroke, butt cap, miter join and scaled miter limit after the
        // reset; flag 0 is left out here.
        applyPaintFlags(4,3,1,2);

        o0_2.i("#000000", fillPaint, canvas, path);
        path.moveTo(388.16f, 178.96f);
        path.cubicTo(376.12f, 180.32f, 365.96f, 182.29f, 357.27f, 185.07f);
        path.cubicTo(398.8f, 257.59f, 415f, 349.21f, 418.96f, 415.59f);
        path.cubicTo(460.11f, 373.66f, 486.25f, 316.98f, 488.72f, 254.19f);
        path.cubicTo(460.36f, 219.34f, 422.8f, 175.03f, 388.16f, 178.96f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        // From here on each shape is preceded by the full flag set, including the black fill of
        // flag 0, because the reset inside applyPaintFlags cleared the fill paint.
        applyPaintFlags(4,3,1,2,0);

        // The start point passed here is also the point each outline's last curve ends on, for
        // example (141.23, 116.36) below.
        PathDrawer.beginPath(canvas, path, 141.23f, 116.36f);
        path.cubicTo(170.42f, 110.28f, 197.84f, 95.59f, 219.7f, 80.09f);
        path.cubicTo(174.09f, 48.68f, 136.05f, 32.38f, 128.48f, 29.27f);
        path.cubicTo(81.17f, 54.85f, 43.3f, 95.61f, 21.27f, 144.99f);
        path.cubicTo(49.91f, 133.58f, 80.91f, 127.77f, 111.37f, 122.12f);
        path.cubicTo(121.22f, 120.29f, 131.41f, 118.4f, 141.23f, 116.36f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        applyPaintFlags(4,3,1,2,0);

        PathDrawer.beginPath(canvas, path, 310.17f, 123.46f);
        path.cubicTo(312.78f, 126.08f, 315.37f, 128.74f, 317.95f, 131.46f);
        path.cubicTo(327.48f, 141.45f, 336.11f, 152.38f, 344.04f, 163.95f);
        path.cubicTo(355.57f, 159.59f, 369.15f, 156.5f, 385.41f, 154.67f);
        path.cubicTo(423.72f, 150.33f, 457.78f, 180.68f, 487.02f, 214.09f);
        path.cubicTo(480.75f, 163.44f, 459.03f, 117.6f, 426.66f, 81.46f);
        path.cubicTo(409f, 83.58f, 389.3f, 87.19f, 369.23f, 93.18f);
        path.cubicTo(356.06f, 97.11f, 335.09f, 107.8f, 310.17f, 123.46f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        applyPaintFlags(4,3,1,2,0);

        // This outline spans the most height of any here, from y 137.17 down to y 486.47 in design
        // units.
        PathDrawer.beginPath(canvas, path, 278.01f, 249.69f);
        path.cubicTo(288.04f, 215.73f, 299.65f, 191.26f, 322.15f, 175.37f);
        path.cubicTo(315.39f, 165.67f, 308.13f, 156.58f, 300.26f, 148.31f);
        path.cubicTo(296.62f, 144.49f, 292.93f, 140.8f, 289.24f, 137.17f);
        path.cubicTo(198.97f, 198.61f, 75.33f, 311.47f, 64.09f, 409.25f);
        path.cubicTo(101.62f, 450.32f, 152.98f, 478.48f, 210.8f, 486.47f);
        path.cubicTo(231.85f, 444.55f, 251.67f, 359.34f, 263.44f, 308.67f);
        path.cubicTo(269.1f, 284.32f, 273.99f, 263.31f, 278.01f, 249.69f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        applyPaintFlags(4,3,1,2,0);

        PathDrawer.beginPath(canvas, path, 175.67f, 195.84f);
        path.cubicTo(207.14f, 166.84f, 240.38f, 140.84f, 270.77f, 119.93f);
        path.cubicTo(260.64f, 110.97f, 250.48f, 102.71f, 240.5f, 95.13f);
        path.cubicTo(215.25f, 114.11f, 182.19f, 132.8f, 146.21f, 140.28f);
        path.cubicTo(136.13f, 142.38f, 125.81f, 144.3f, 115.84f, 146.15f);
        path.cubicTo(77.4f, 153.29f, 40.5f, 160.2f, 9.47f, 177.51f);
        path.cubicTo(3.43f, 198.79f, 0.12f, 221.21f, 0.12f, 244.42f);
        path.cubicTo(0.12f, 296.34f, 16.36f, 344.44f, 43.96f, 384.02f);
        path.cubicTo(61.84f, 313.23f, 123.17f, 244.21f, 175.67f, 195.84f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        applyPaintFlags(4,3,1,2,0);

        PathDrawer.beginPath(canvas, path, 291.83f, 105.97f);
        path.cubicTo(320.91f, 87.44f, 345.98f, 74.62f, 362.24f, 69.76f);
        path.cubicTo(376.85f, 65.4f, 391.18f, 62.22f, 404.74f, 59.91f);
        path.cubicTo(373.39f, 32.66f, 335.06f, 13.24f, 292.76f, 4.78f);
        path.cubicTo(293.69f, 21.85f, 294.1f, 40.59f, 283.83f, 54.21f);
        path.cubicTo(278.96f, 60.67f, 270.7f, 69.54f, 259.96f, 79.16f);
        path.cubicTo(270.48f, 87.35f, 281.17f, 96.28f, 291.83f, 105.97f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        applyPaintFlags(4,3,1,2,0);

        PathDrawer.beginPath(canvas, path, 301.45f, 256.61f);
        path.cubicTo(297.63f, 269.54f, 292.82f, 290.23f, 287.25f, 314.2f);
        path.cubicTo(270.81f, 384.95f, 255.07f, 448.26f, 236.7f, 488.64f);
        path.cubicTo(239.3f, 488.72f, 241.91f, 488.84f, 244.54f, 488.84f);
        path.cubicTo(301.5f, 488.84f, 353.87f, 469.3f, 395.43f, 436.63f);
        path.cubicTo(393.79f, 367.17f, 377.13f, 268.92f, 335.19f, 195.99f);
        path.cubicTo(318.92f, 208.08f, 310.17f, 227.1f, 301.45f, 256.61f);
        path.transform(matrix);
        if (copyMode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);}
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);}
        canvas.restore();
        applyPaintFlags(4,3,1,2,0);
        // Pops one more saved state after the last outline, then restores the stroke settings
        // without the fill colour.
        canvas.restore();
        applyPaintFlags(4,3,1,2);

        // Arguments are evaluated before applyPaintFlags runs, so each helper's canvas work
        // happens first, and its return value becomes the first flag, applied before 3, 1 and 2.
        // Any change a helper makes to fillPaint is undone by the reset inside applyPaintFlags.
        applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        applyPaintFlags(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        // Each of these calls passes the canvas and 4 to the same helper and then applies the full
        // flag set, including black fill.
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();

        // With no flags, the paints end in their plain reset state, and the stroke is no longer
        // transparent, for whichever caller uses them next.
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * copyMode is always false here, and strokeOnly is cleared again once draw returns, so later
     * plain draws fill as usual.
     */
    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float xPadding, float yPadding) {strokeOnly = true; draw(canvas, width, height, xPadding, yPadding, false); strokeOnly = false;}
}
