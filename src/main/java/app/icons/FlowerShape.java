/*
 * Draws five closed paths in a square 477 by 477 design box. Four are loops that each start and
 * end at one point near the centre, around x 230 to 270 and y 165 to 205; the fifth is a narrow
 * band running from about (217, 317) down to the lower left. Every path is built in design units
 * on the shared static path, scaled by matrix, then either filled and stroked, or stroked only
 * with the inherited strokeColor and strokeWidth when drawOutlined sets strokeOnly. The scale,
 * paints, path and matrix are static and shared by all instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import drawing.PathDrawer;
import com.applovin.impl.IconPaintHelper;

public final class FlowerShape extends VectorIcon {
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints; codes 0-3 set the stroke join, miter, cap and transparent color.
    public static void applyPaintOptions(Integer... vals) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        for (int val : vals) {
            if (val == 0) {
                strokePaint.setStrokeJoin(Join.MITER);
            } else if (val == 1) {
                strokePaint.setStrokeMiter(scale * 4.0f);
            } else if (val == 2) {
                strokePaint.setStrokeCap(Cap.BUTT);
            } else if (val == 3) {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    // Draws the shape with only its outline stroked.
    @Override
    public final void drawOutlined(Canvas canvas, float panelWidth, float panelHeight, float x, float y) {
        // strokeOnly is an inherited field that each drawing branch in draw reads, so it is raised
        // only for this call. cutout is passed as false, so the clearXfermode branches do not run
        // in outlined mode.
        strokeOnly = true;
        draw(canvas, panelWidth, panelHeight, x, y, false);
        strokeOnly = false;
    }

    @Override
    public final void draw(Canvas canvas, float panelWidth, float panelHeight, float x, float y, boolean cutout) {
        float scaleX = panelWidth / 477.0f;
        float scaleY = panelHeight / 477.0f;
        // Both ratios use 477, so the shorter panel side decides. For a 200 by 100 panel, scale is
        // 0.2096 and the art is 100 by 100 pixels.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintOptions(new Integer[0]);
        canvas.save();
        // Unlike the other icons, the offset helper gets the scaled art size (477 times scale)
        // along with the panel size, the divisor 2 and the caller's x or y.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(panelWidth, 477.0f * scale, 2.0f, x), androidx.compose.animation.ScaleHelper.centerOffset(panelHeight, 477.0f * scale, 2.0f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // With the default transfer mode, a fully transparent stroke color makes the stroke pass
        // in the fill branch invisible. Only the stroke-only branch swaps in a visible color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        canvas.save();
        canvas.save();
        // The first loop starts and ends at (238.42, 165.79). Its first control point repeats the
        // start point, so the curve leaves along the line toward (292.54, 81.19). It reaches up
        // almost to the top edge, at y -6.71.
        path.reset();
        path.moveTo(238.42f, 165.79f);
        path.cubicTo(238.42f, 165.79f, 292.54f, 81.19f, 256.83f, 22.75f);
        path.cubicTo(243.15f, 0.36f, 213.9f, -6.71f, 191.5f, 6.98f);
        path.cubicTo(175.46f, 16.78f, 167.28f, 34.58f, 168.97f, 52.12f);
        path.cubicTo(154.14f, 42.61f, 134.57f, 41.76f, 118.52f, 51.56f);
        path.cubicTo(96.13f, 65.25f, 89.06f, 94.49f, 102.75f, 116.89f);
        path.cubicTo(138.45f, 175.33f, 238.42f, 165.79f, 238.42f, 165.79f);
        // The path, not the canvas, carries the fit. Stroke widths set on strokePaint therefore
        // stay in pixels and do not grow with scale.
        path.transform(matrix);
        // When cutout is set, both paints get the inherited clearXfermode before drawing. The next
        // applyPaintOptions call resets fillPaint to defaults, which drops its transfer mode
        // again.
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        // In stroke-only mode the path is drawn once, with the outline color and width. Otherwise
        // it is filled and then stroked, so the stroke lies on top of the fill.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Between loops this restores the base paints and the four stroke settings. It stops the
        // outline color set in stroke-only mode from carrying over, because code 3 turns the
        // stroke transparent again.
        applyPaintOptions(3, 2, 0, 1);
        // The second loop starts and ends at (260.8, 202.42) and reaches downward to about y 375,
        // on the opposite side from the first loop.
        PathDrawer.beginPath(canvas, path, 260.8f, 202.42f);
        path.cubicTo(260.8f, 202.42f, 206.69f, 287.02f, 242.39f, 345.46f);
        path.cubicTo(256.07f, 367.86f, 285.32f, 374.92f, 307.72f, 361.24f);
        path.cubicTo(323.77f, 351.43f, 331.94f, 333.64f, 330.25f, 316.1f);
        path.cubicTo(345.09f, 325.61f, 364.65f, 326.45f, 380.7f, 316.65f);
        path.cubicTo(403.09f, 302.97f, 410.16f, 273.72f, 396.48f, 251.33f);
        path.cubicTo(360.77f, 192.88f, 260.8f, 202.42f, 260.8f, 202.42f);
        path.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintOptions(3, 2, 0, 1);
        // The third loop lies to the right of the centre. It closes at (426.74, 126.0), and its
        // tip at (267.93, 172.92) faces the centre.
        PathDrawer.beginPath(canvas, path, 426.74f, 126.0f);
        path.cubicTo(416.94f, 109.95f, 399.14f, 101.78f, 381.6f, 103.47f);
        path.cubicTo(391.11f, 88.63f, 391.96f, 69.07f, 382.16f, 53.02f);
        path.cubicTo(368.47f, 30.62f, 339.23f, 23.56f, 316.83f, 37.24f);
        path.cubicTo(258.39f, 72.95f, 267.93f, 172.92f, 267.93f, 172.92f);
        path.cubicTo(267.93f, 172.92f, 352.53f, 227.03f, 410.97f, 191.33f);
        path.cubicTo(433.36f, 177.65f, 440.43f, 148.4f, 426.74f, 126.0f);
        path.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintOptions(3, 2, 0, 1);
        // The fourth loop lies to the left, with its tip at (231.3, 195.3) facing the centre and
        // its outer edge reaching x 58.8.
        PathDrawer.beginPath(canvas, path, 117.62f, 264.75f);
        path.cubicTo(108.11f, 279.58f, 107.26f, 299.15f, 117.07f, 315.19f);
        path.cubicTo(130.75f, 337.59f, 160.0f, 344.65f, 182.39f, 330.97f);
        path.cubicTo(240.84f, 295.27f, 231.3f, 195.3f, 231.3f, 195.3f);
        path.cubicTo(231.3f, 195.3f, 146.7f, 141.18f, 88.26f, 176.89f);
        path.cubicTo(65.86f, 190.57f, 58.8f, 219.82f, 72.48f, 242.21f);
        path.cubicTo(82.29f, 258.26f, 100.08f, 266.44f, 117.62f, 264.75f);
        path.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintOptions(3, 2, 0, 1);
        // The band is one closed outline. A chain of short cubics runs from (216.7, 316.86) to
        // (44.24, 430.78), a straight segment crosses to (58.44, 477.96), and a second chain
        // returns up to (220.21, 307.44). A final pair of curves comes back to the start point.
        PathDrawer.beginPath(canvas, path, 216.7f, 316.86f);
        path.cubicTo(216.05f, 318.31f, 215.38f, 319.94f, 214.56f, 321.67f);
        path.cubicTo(213.71f, 323.38f, 212.86f, 325.25f, 211.79f, 327.18f);
        path.cubicTo(209.76f, 331.07f, 207.22f, 335.32f, 204.19f, 339.74f);
        path.cubicTo(201.17f, 344.17f, 197.65f, 348.76f, 193.65f, 353.34f);
        path.cubicTo(189.65f, 357.92f, 185.17f, 362.49f, 180.29f, 366.93f);
        path.cubicTo(175.41f, 371.37f, 170.13f, 375.67f, 164.57f, 379.77f);
        path.cubicTo(159.01f, 383.85f, 153.16f, 387.72f, 147.17f, 391.35f);
        path.cubicTo(135.2f, 398.6f, 122.62f, 404.82f, 110.57f, 409.97f);
        path.cubicTo(98.52f, 415.12f, 86.98f, 419.21f, 77.03f, 422.33f);
        path.cubicTo(67.07f, 425.46f, 58.7f, 427.63f, 52.91f, 428.98f);
        path.cubicTo(50.02f, 429.66f, 47.78f, 430.13f, 46.3f, 430.42f);
        path.cubicTo(45.59f, 430.55f, 45.05f, 430.66f, 44.68f, 430.72f);
        path.cubicTo(44.49f, 430.76f, 44.43f, 430.76f, 44.38f, 430.76f);
        path.cubicTo(44.33f, 430.77f, 44.23f, 430.79f, 44.24f, 430.78f);
        // This straight edge is the band's short lower-left end. It runs 14.2 units right and
        // 47.18 down, about 49 units long.
        path.lineTo(58.44f, 477.96f);
        path.cubicTo(58.44f, 477.96f, 58.73f, 477.85f, 59.28f, 477.63f);
        path.cubicTo(59.76f, 477.43f, 60.46f, 477.13f, 61.39f, 476.74f);
        path.cubicTo(63.16f, 475.97f, 65.67f, 474.85f, 68.79f, 473.38f);
        path.cubicTo(75.03f, 470.43f, 83.71f, 466.08f, 93.79f, 460.37f);
        path.cubicTo(103.87f, 454.67f, 115.36f, 447.61f, 127.13f, 439.29f);
        path.cubicTo(138.91f, 430.99f, 150.98f, 421.42f, 162.16f, 410.89f);
        path.cubicTo(167.75f, 405.63f, 173.13f, 400.15f, 178.14f, 394.51f);
        path.cubicTo(183.15f, 388.86f, 187.79f, 383.07f, 191.97f, 377.25f);
        path.cubicTo(196.15f, 371.43f, 199.85f, 365.58f, 203.02f, 359.87f);
        path.cubicTo(206.2f, 354.17f, 208.84f, 348.6f, 210.98f, 343.37f);
        path.cubicTo(213.13f, 338.14f, 214.79f, 333.25f, 216.01f, 328.87f);
        path.cubicTo(216.67f, 326.7f, 217.13f, 324.61f, 217.61f, 322.72f);
        path.cubicTo(218.06f, 320.81f, 218.39f, 319.04f, 218.72f, 317.47f);
        path.cubicTo(219.29f, 314.27f, 219.69f, 311.78f, 219.88f, 310.06f);
        path.cubicTo(220.09f, 308.35f, 220.21f, 307.44f, 220.21f, 307.44f);
        path.cubicTo(220.21f, 307.44f, 219.9f, 308.31f, 219.34f, 309.94f);
        path.cubicTo(218.81f, 311.56f, 217.89f, 313.91f, 216.7f, 316.86f);
        path.transform(matrix);
        if (cutout) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Each restore that unwinds the nesting is followed by a paint reset, so no setting from
        // the band carries outward.
        applyPaintOptions(3, 2, 0, 1);
        canvas.restore();
        applyPaintOptions(3, 2, 0, 1);
        canvas.restore();
        applyPaintOptions(3, 2, 0, 1);
        // Each of these lines passes the value from IconCanvasHelper.emptyGroup(canvas, 3) as the
        // first code, followed by 2, 0 and 1. Every call therefore resets the paints and applies
        // the cap, join and miter settings. The first value changes anything only if it is 0 to 3;
        // other values fall through the loop unmatched.
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        canvas.restore();
        // A call with no codes leaves fillPaint reset and both paint styles set, but skips the
        // join, cap, miter and color steps.
        applyPaintOptions(new Integer[0]);
        canvas.restore();
    }
}
