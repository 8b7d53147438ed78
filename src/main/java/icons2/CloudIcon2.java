/*
 * Draws a black vector icon onto an Android Canvas, fitted and centered in a target box. The shape
 * is built from twelve pieces whose raw coordinates span about 0 to 46 on each axis. Each piece is
 * built into one shared Path, mapped through a shared Matrix, then painted either as fill plus
 * stroke or as stroke alone. Between pieces, applyPaintFlags resets and restyles the two shared
 * paints, and it reads the static scale, so draw must store scale before any flag 2 is applied.
 * drawOutlined reuses draw with the inherited strokeOnly switch turned on, so both drawing modes
 * share one code path.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;
import drawing.PathDrawer;

import com.applovin.impl.IconPaintHelper;

public final class CloudIcon2 extends VectorIcon {
    /**
     * Static, so every CloudIcon2 instance and every call share these paints; each draw rewrites
     * their settings, and applyPaintFlags resets fillPaint between pieces.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * One path object is reused for all twelve pieces, and path.transform(matrix) rewrites it in
     * place before each draw.
     */
    public static final Path path = new Path();
    /**
     * The fit scale most recently chosen by draw; applyPaintFlags reads it for the miter limit, so
     * it stays valid only for the current draw.
     */
    public static float scale;
    /**
     * Reset at the start of each draw, then handed to IconTransformHelper.applyScale before any
     * piece is transformed.
     */
    public static final Matrix matrix = new Matrix();

    @Override
    public final void draw(Canvas canvas, float width, float height, float left, float top, boolean useXfermode) {
        // Keeps the aspect ratio by taking the smaller of the two ratios: a 256 by 512 box gives
        // 0.5 and 1.0, so 0.5 is used.
        float widthScale = width / 512.0f;
        float fitScale = height / 512.0f;
        if (widthScale < fitScale) {
            fitScale = widthScale;
        }
        // Stored before the first applyPaintFlags call so flag 2 sees this draw's scale rather
        // than the previous one.
        scale = fitScale;
        // With no flags, this only resets fillPaint and sets the fill and stroke styles.
        applyPaintFlags();
        canvas.save();
        // Side length of the scaled square, 512 * 0.5 = 256 in the example above; it is passed
        // with the box size, a divisor of 2 and the origin to centerOffset for each axis.
        float scaledSize = 512.0f * fitScale;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2.0f, left),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2.0f, top));
        // Returns the matrix to identity, so no transform from an earlier draw carries into this
        // one.
        matrix.reset();
        IconTransformHelper.applyScale(fitScale, 11.19f, matrix, canvas);
        // Alpha 0 makes the stroke invisible in the fill branch; stroke-only mode replaces this
        // color with the inherited strokeColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // Miter limit grows with the icon: a scale of 0.5 gives 2.0.
        strokePaint.setStrokeMiter(fitScale * 4.0f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // First piece, with points between x 27.12 and 31.41 and y 0.89 and 5.37, above the round
        // piece built later.
        IconPathHelper.startWithLine(path, 31.41f, 5.37f, 31.41f, 4.34f);
        path.cubicTo(31.41f, 3.95f, 31.3f, 3.58f, 31.11f, 3.25f);
        path.lineTo(29.91f, 1.25f);
        path.cubicTo(29.77f, 1.02f, 29.52f, 0.89f, 29.26f, 0.89f);
        path.cubicTo(28.99f, 0.89f, 28.74f, 1.03f, 28.61f, 1.25f);
        path.lineTo(27.42f, 3.25f);
        path.cubicTo(27.22f, 3.58f, 27.12f, 3.96f, 27.12f, 4.34f);
        path.lineTo(27.12f, 5.37f);
        path.cubicTo(27.79f, 5.25f, 28.53f, 5.18f, 29.27f, 5.18f);
        path.cubicTo(30.0f, 5.18f, 30.7f, 5.25f, 31.41f, 5.37f);
        // Must come after the last segment and before drawing: Path.transform maps only the
        // segments present, so anything added afterward would stay in raw units.
        path.transform(matrix);
        // Reapplied for every piece, because fillPaint.reset() inside applyPaintFlags clears any
        // xfermode set on it earlier.
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // The inherited strokeOnly switch selects an outline drawn with the inherited color and
        // width; otherwise the fill is painted first and the transparent stroke after it.
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pops the most recent canvas save before the paints are restyled for the next piece.
        canvas.restore();
        // Flags 4, 3, 1 and 2 restore the transparent stroke color, butt cap, miter join and
        // scaled miter limit; without flag 0, this call does not set the fill color.
        applyPaintFlags(4, 3, 1, 2);
        o0_2.i("#000000", fillPaint, canvas, path);
        path.moveTo(39.26f, 10.41f);
        path.lineTo(40.0f, 9.68f);
        path.cubicTo(40.27f, 9.41f, 40.46f, 9.07f, 40.55f, 8.69f);
        path.lineTo(41.12f, 6.44f);
        path.cubicTo(41.18f, 6.18f, 41.11f, 5.9f, 40.92f, 5.71f);
        path.cubicTo(40.73f, 5.53f, 40.45f, 5.45f, 40.19f, 5.51f);
        path.lineTo(37.94f, 6.08f);
        path.cubicTo(37.56f, 6.17f, 37.23f, 6.37f, 36.95f, 6.64f);
        path.lineTo(36.22f, 7.37f);
        path.cubicTo(37.4f, 8.2f, 38.43f, 9.23f, 39.26f, 10.41f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Adding flag 0 sets the fill back to black after fillPaint.reset(); the same flag list
        // follows every later piece.
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 45.38f, 16.72f);
        path.lineTo(43.38f, 15.52f);
        path.cubicTo(43.05f, 15.32f, 42.67f, 15.22f, 42.29f, 15.22f);
        path.lineTo(41.26f, 15.22f);
        path.cubicTo(41.38f, 15.92f, 41.45f, 16.65f, 41.45f, 17.38f);
        path.cubicTo(41.45f, 18.12f, 41.38f, 18.84f, 41.26f, 19.55f);
        path.lineTo(42.29f, 19.55f);
        path.cubicTo(42.67f, 19.55f, 43.05f, 19.43f, 43.38f, 19.23f);
        path.lineTo(45.38f, 18.03f);
        path.cubicTo(45.6f, 17.89f, 45.74f, 17.64f, 45.74f, 17.38f);
        path.cubicTo(45.74f, 17.11f, 45.6f, 16.86f, 45.38f, 16.72f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 17.96f, 8.7f);
        path.cubicTo(18.05f, 9.07f, 18.25f, 9.41f, 18.52f, 9.68f);
        path.lineTo(19.25f, 10.41f);
        path.cubicTo(20.08f, 9.23f, 21.11f, 8.2f, 22.29f, 7.37f);
        path.lineTo(21.56f, 6.64f);
        path.cubicTo(21.29f, 6.37f, 20.95f, 6.17f, 20.58f, 6.08f);
        path.lineTo(18.32f, 5.52f);
        path.cubicTo(18.06f, 5.45f, 17.78f, 5.53f, 17.6f, 5.72f);
        path.cubicTo(17.41f, 5.9f, 17.33f, 6.18f, 17.4f, 6.44f);
        path.lineTo(17.96f, 8.7f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 40.72f, 26.73f);
        path.lineTo(40.55f, 26.05f);
        path.cubicTo(40.46f, 25.68f, 40.27f, 25.34f, 39.99f, 25.07f);
        path.lineTo(39.26f, 24.34f);
        path.cubicTo(38.99f, 24.72f, 38.71f, 25.08f, 38.4f, 25.43f);
        path.cubicTo(39.23f, 25.77f, 40.01f, 26.21f, 40.72f, 26.73f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 36.26f, 6.17f);
        path.cubicTo(36.41f, 5.81f, 36.46f, 5.43f, 36.4f, 5.05f);
        path.lineTo(36.06f, 2.75f);
        path.cubicTo(36.03f, 2.48f, 35.85f, 2.26f, 35.6f, 2.15f);
        path.cubicTo(35.36f, 2.05f, 35.08f, 2.08f, 34.86f, 2.24f);
        path.lineTo(32.99f, 3.62f);
        path.cubicTo(32.68f, 3.85f, 32.44f, 4.16f, 32.29f, 4.51f);
        path.lineTo(31.89f, 5.47f);
        path.cubicTo(33.33f, 5.79f, 34.67f, 6.36f, 35.86f, 7.13f);
        path.lineTo(36.26f, 6.17f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 39.53f, 10.82f);
        path.cubicTo(40.3f, 12.02f, 40.86f, 13.36f, 41.17f, 14.8f);
        path.lineTo(42.13f, 14.4f);
        path.cubicTo(42.48f, 14.26f, 42.79f, 14.02f, 43.02f, 13.71f);
        path.lineTo(44.41f, 11.84f);
        path.cubicTo(44.57f, 11.63f, 44.61f, 11.35f, 44.51f, 11.1f);
        path.cubicTo(44.4f, 10.85f, 44.18f, 10.68f, 43.91f, 10.64f);
        path.lineTo(41.62f, 10.29f);
        path.cubicTo(41.24f, 10.23f, 40.85f, 10.28f, 40.49f, 10.43f);
        path.lineTo(39.53f, 10.82f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 14.43f, 12.18f);
        path.cubicTo(14.58f, 12.18f, 14.73f, 12.17f, 14.88f, 12.17f);
        path.cubicTo(15.97f, 12.17f, 17.03f, 12.31f, 18.06f, 12.56f);
        path.cubicTo(18.33f, 11.93f, 18.65f, 11.34f, 19.01f, 10.77f);
        path.lineTo(18.05f, 10.37f);
        path.cubicTo(17.7f, 10.23f, 17.31f, 10.18f, 16.93f, 10.23f);
        path.lineTo(14.63f, 10.57f);
        path.cubicTo(14.36f, 10.61f, 14.14f, 10.78f, 14.04f, 11.03f);
        path.cubicTo(13.93f, 11.28f, 13.97f, 11.56f, 14.13f, 11.77f);
        path.lineTo(14.43f, 12.18f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 43.01f, 21.1f);
        path.cubicTo(42.78f, 20.79f, 42.47f, 20.55f, 42.12f, 20.41f);
        path.lineTo(41.16f, 20.01f);
        path.cubicTo(40.84f, 21.44f, 40.27f, 22.78f, 39.5f, 23.98f);
        path.lineTo(40.46f, 24.38f);
        path.cubicTo(40.81f, 24.52f, 41.2f, 24.57f, 41.58f, 24.52f);
        path.lineTo(43.88f, 24.18f);
        path.cubicTo(44.15f, 24.14f, 44.38f, 23.97f, 44.48f, 23.72f);
        path.cubicTo(44.58f, 23.47f, 44.55f, 23.19f, 44.39f, 22.98f);
        path.lineTo(43.01f, 21.1f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        PathDrawer.beginPath(canvas, path, 22.7f, 7.1f);
        path.cubicTo(23.9f, 6.33f, 25.24f, 5.77f, 26.68f, 5.46f);
        path.lineTo(26.28f, 4.5f);
        path.cubicTo(26.14f, 4.15f, 25.9f, 3.84f, 25.59f, 3.61f);
        path.lineTo(23.73f, 2.22f);
        path.cubicTo(23.51f, 2.06f, 23.23f, 2.03f, 22.98f, 2.13f);
        path.cubicTo(22.73f, 2.23f, 22.56f, 2.45f, 22.52f, 2.72f);
        path.lineTo(22.17f, 5.02f);
        path.cubicTo(22.11f, 5.39f, 22.16f, 5.78f, 22.31f, 6.14f);
        path.lineTo(22.7f, 7.1f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // Round piece: its curves pass through (29.25, 7.17) and (39.46, 17.37), about 10.2 units
        // from a point near (29.25, 17.37). It ends where it starts, so the fill closes it without
        // a close() call.
        PathDrawer.beginPath(canvas, path, 29.25f, 7.17f);
        path.cubicTo(25.12f, 7.17f, 21.56f, 9.63f, 19.96f, 13.17f);
        path.cubicTo(22.62f, 14.26f, 24.88f, 16.19f, 26.37f, 18.7f);
        path.cubicTo(26.82f, 18.64f, 27.28f, 18.61f, 27.73f, 18.61f);
        path.cubicTo(31.67f, 18.61f, 35.14f, 20.85f, 36.82f, 24.22f);
        path.cubicTo(38.46f, 22.41f, 39.46f, 20.01f, 39.46f, 17.37f);
        path.cubicTo(39.46f, 11.74f, 34.89f, 7.17f, 29.25f, 7.17f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // Largest piece, spanning x 0 to 42.32 and y about 15.16 to 44.86; it is drawn last, so it
        // paints over any earlier piece it overlaps.
        PathDrawer.beginPath(canvas, path, 34.81f, 27.59f);
        path.cubicTo(34.24f, 24.19f, 31.3f, 21.59f, 27.74f, 21.59f);
        path.cubicTo(26.66f, 21.59f, 25.66f, 21.83f, 24.74f, 22.25f);
        path.cubicTo(23.35f, 18.13f, 19.47f, 15.16f, 14.88f, 15.16f);
        path.cubicTo(9.12f, 15.16f, 4.46f, 19.82f, 4.46f, 25.58f);
        path.cubicTo(4.46f, 26.55f, 4.52f, 27.49f, 4.77f, 28.38f);
        path.cubicTo(2.0f, 29.71f, 0.0f, 32.54f, 0.0f, 35.82f);
        path.lineTo(0.0f, 36.17f);
        path.cubicTo(0.0f, 40.73f, 3.88f, 44.86f, 8.44f, 44.86f);
        path.lineTo(34.12f, 44.86f);
        path.cubicTo(38.68f, 44.86f, 42.32f, 40.74f, 42.32f, 36.17f);
        path.lineTo(42.32f, 35.82f);
        // The final curve returns to the start point (34.81, 27.59), so the outline is closed for
        // filling.
        path.cubicTo(42.32f, 31.5f, 39.04f, 27.96f, 34.81f, 27.59f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (VectorIcon.strokeOnly) {
            strokePaint.setColor(VectorIcon.strokeColor);
            strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.restore();
        // After the pieces, the paints are restyled again with the stroke flags only.
        applyPaintFlags(4, 3, 1, 2);
        // Java evaluates PaintSteps.applyColor first, so its work on the canvas and fillPaint
        // happens before the reset inside applyPaintFlags. Its return value becomes the first
        // flag.
        applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
        // Same pattern: ValidationHelper.applyPaintColor runs before the reset, and its result
        // leads the flag list, followed by 3, 1, 2 and 0.
        applyPaintFlags(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
        // Each of the fourteen identical calls from here down passes the canvas and 4 to
        // emptyGroup, uses its return value as the first flag, and then reapplies 3, 1, 2 and 0
        // after the reset.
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
        // Pops another canvas save level as the drawing unwinds.
        canvas.restore();
        // Leaves both paints reset with only their styles set once drawing is finished.
        applyPaintFlags();
        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
        // strokeOnly is a static inherited field, so this switch affects every icon drawn while it
        // is true. There is no try/finally, so an exception from draw leaves it set.
        strokeOnly = true;
        // Passing false for useXfermode means the outline is drawn with normal blending, never
        // with clearXfermode.
        draw(canvas, width, height, left, top, false);
        strokeOnly = false;
    }

    // Resets both paints, then applies each given style flag in order.
    public static void applyPaintFlags(Integer... flags) {
        // Only fillPaint is reset directly; strokePaint goes to IconPaintHelper.setUpPaints with
        // it. The styles below are set after that helper runs, so they are the ones that stick.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The five handled flags each change a different property, so their order does not change
        // the result. Values outside 0 to 4 are ignored, and a null element throws
        // NullPointerException when unboxed.
        for (Integer flag : flags) {
            int intValue = flag.intValue();
            if (intValue == 0) {
                fillPaint.setColor(Color.parseColor("#000000"));
            } else if (intValue == 1) {
                strokePaint.setStrokeJoin(Paint.Join.MITER);
            } else if (intValue == 2) {
                // Depends on the static scale that draw sets: a scale of 0.5 gives a miter limit
                // of 2.0.
                strokePaint.setStrokeMiter(scale * 4.0f);
            } else if (intValue == 3) {
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
            } else if (intValue == 4) {
                // Alpha 0 keeps the stroke invisible unless stroke-only mode later replaces the
                // color.
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }
}
