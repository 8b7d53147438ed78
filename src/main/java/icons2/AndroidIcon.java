/*
 * Draws a vector icon into a node's bounds from one shared set of static paints, path and matrix.
 * draw first derives a uniform scale from the node size and centres a 512-unit square on the
 * canvas. It then has a helper load the matrix, builds each shape's path in design units, maps the
 * path through the matrix and paints it. configurePaints runs between shapes to put both paints
 * back into a known style. drawOutlined reuses draw with the inherited strokeOnly flag raised, so
 * each shape is stroked with strokeColor and strokeWidth instead of filled.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;
import drawing.PathDrawer;

import com.applovin.impl.IconPaintHelper;

public final class AndroidIcon extends VectorIcon {


    /**
     * Static, so every instance shares these objects, and each draw call rebuilds their state from
     * scratch before using them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Set at the start of each draw call; configurePaints reads it for the miter limit, so flag 2
     * depends on the scale from the most recent draw.
     */
    public static float scale;

    // Resets both paints, then applies each numbered style flag in order.
    public static void configurePaints(Integer... features) {
        // Only fillPaint is reset here; strokePaint keeps whatever the helper call below leaves on
        // it.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);


        // Styles are set after the helper call, so FILL and STROKE hold whatever that call does to
        // the paints.
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        int size = features.length;
        for (int i = 0; i < size; i++) {

            // Flags apply in argument order and unknown values fall through with no effect; an
            // empty argument list leaves only the reset and the two styles.
            switch (features[i]) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                // The miter limit follows the icon's size; with scale 0.5 this sets 2.
                case 2 -> strokePaint.setStrokeMiter(4f * scale);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float nodeX, float nodeY, float nodeWidth, float nodeHeight, final boolean useClearXfermode) {
        // The smaller ratio wins so the whole 512-unit square fits both sides: nodeX 256 and nodeY
        // 1024 give ratios 0.5 and 2, so scale is 0.5. On a tie the else branch takes nodeY's
        // equal ratio.
        if (nodeX / 512f < nodeY / 512f) {
            scale = nodeX / 512f;
        } else {
            scale = nodeY / 512f;
        }
        configurePaints();
        canvas.save();
        // Offsets come from the node position, the scaled square size 512 * scale and the divisor
        // 2f, so the drawing is placed inside the node.
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(nodeX, 512f * scale, 2f, nodeWidth), androidx.compose.animation.ScaleHelper.centerOffset(nodeY, 512f * scale, 2f, nodeHeight));
        // Reset before the helper loads it, so it starts from identity rather than from the
        // previous draw's mapping.
        matrix.reset();
        IconTransformHelper.applyScale(scale, 9.85f, matrix, canvas);
        // A fully transparent stroke makes the second drawPath in fill mode leave no visible mark;
        // only strokeOnly swaps in a real colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Including the save before translate there are six explicit saves in draw, matched by six
        // explicit restores further down.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // The outer body outline comes first; the subpaths after it, each opened by moveTo, lie
        // inside it.
        path.moveTo(41.39f, 11.9f);
        path.cubicTo(40.17f, 10.97f, 39.75f, 9.28f, 40.55f, 7.97f);
        path.lineTo(43.99f, 2.37f);
        path.cubicTo(44.79f, 1.06f, 44.2f, 0.0f, 42.66f, 0.0f);
        path.lineTo(9.32f, 0.0f);
        path.cubicTo(7.79f, 0.0f, 7.24f, 1.03f, 8.1f, 2.3f);
        path.lineTo(11.8f, 7.77f);
        path.cubicTo(12.66f, 9.04f, 12.26f, 10.67f, 11.02f, 11.58f);
        path.cubicTo(4.66f, 16.21f, 0.53f, 23.71f, 0.53f, 32.18f);
        path.cubicTo(0.53f, 38.25f, 3.69f, 45.17f, 7.52f, 49.91f);
        path.cubicTo(8.49f, 51.11f, 10.62f, 51.98f, 12.16f, 51.98f);
        path.lineTo(38.98f, 51.98f);
        path.cubicTo(40.52f, 51.98f, 42.69f, 51.15f, 43.72f, 50.01f);
        path.cubicTo(47.98f, 45.32f, 51.46f, 38.66f, 51.46f, 32.18f);
        path.cubicTo(51.46f, 23.91f, 47.51f, 16.55f, 41.39f, 11.9f);
        // Four quarter arcs around (9.38, 24.77) with radius about 1.37, since x runs from 8.01 to
        // 10.76.
        path.moveTo(8.01f, 24.77f);
        path.cubicTo(8.01f, 24.01f, 8.62f, 23.4f, 9.38f, 23.4f);
        path.cubicTo(10.14f, 23.4f, 10.76f, 24.01f, 10.76f, 24.77f);
        path.cubicTo(10.76f, 25.53f, 10.14f, 26.15f, 9.38f, 26.15f);
        path.cubicTo(8.62f, 26.15f, 8.01f, 25.53f, 8.01f, 24.77f);
        // Circle centred at (12.76, 29.9) with radius 2.5: x spans 10.26 to 15.26.
        path.moveTo(12.76f, 32.4f);
        path.cubicTo(11.37f, 32.4f, 10.26f, 31.28f, 10.26f, 29.9f);
        path.cubicTo(10.26f, 28.52f, 11.37f, 27.4f, 12.76f, 27.4f);
        path.cubicTo(14.14f, 27.4f, 15.26f, 28.52f, 15.26f, 29.9f);
        path.cubicTo(15.26f, 31.28f, 14.14f, 32.4f, 12.76f, 32.4f);
        path.moveTo(15.0f, 9.56f);
        path.cubicTo(15.0f, 9.56f, 17.55f, 7.69f, 23.84f, 8.81f);
        path.cubicTo(30.13f, 9.94f, 35.18f, 7.69f, 35.18f, 7.69f);
        path.cubicTo(34.06f, 9.98f, 29.79f, 13.64f, 24.54f, 10.98f);
        path.cubicTo(19.29f, 8.31f, 15.0f, 9.56f, 15.0f, 9.56f);
        path.moveTo(26.04f, 15.53f);
        path.cubicTo(25.89f, 15.24f, 25.97f, 15.16f, 26.24f, 15.34f);
        path.cubicTo(27.79f, 16.39f, 29.9f, 18.12f, 30.63f, 21.95f);
        path.cubicTo(30.69f, 22.27f, 30.57f, 22.32f, 30.38f, 22.05f);
        path.cubicTo(30.03f, 21.57f, 29.65f, 21.08f, 29.25f, 20.6f);
        path.lineTo(28.92f, 20.2f);
        path.cubicTo(28.74f, 19.98f, 28.44f, 19.97f, 28.25f, 20.19f);
        path.cubicTo(28.06f, 20.41f, 27.91f, 20.59f, 27.91f, 20.59f);
        path.cubicTo(27.87f, 20.64f, 27.51f, 21.05f, 27.01f, 21.77f);
        path.cubicTo(26.82f, 22.03f, 26.74f, 22.0f, 26.79f, 21.68f);
        path.cubicTo(27.04f, 20.2f, 27.18f, 17.76f, 26.04f, 15.53f);
        path.moveTo(22.73f, 35.36f);
        path.cubicTo(22.74f, 35.68f, 22.57f, 36.13f, 22.3f, 36.32f);
        path.cubicTo(22.01f, 36.53f, 21.69f, 36.68f, 21.41f, 36.67f);
        path.cubicTo(21.08f, 36.64f, 20.76f, 36.14f, 20.73f, 35.82f);
        path.cubicTo(20.72f, 35.75f, 20.73f, 35.69f, 20.73f, 35.63f);
        path.cubicTo(20.78f, 35.31f, 21.17f, 34.88f, 21.13f, 34.56f);
        path.cubicTo(21.09f, 34.08f, 20.79f, 33.52f, 20.65f, 33.24f);
        path.cubicTo(20.17f, 32.23f, 20.34f, 30.05f, 20.34f, 29.74f);
        path.cubicTo(20.34f, 29.37f, 20.7f, 28.15f, 21.06f, 29.64f);
        path.cubicTo(21.22f, 30.2f, 21.31f, 31.18f, 22.39f, 32.45f);
        path.cubicTo(22.6f, 32.7f, 22.76f, 33.15f, 22.74f, 33.47f);
        path.cubicTo(22.71f, 34.1f, 22.7f, 34.73f, 22.73f, 35.36f);
        path.moveTo(29.03f, 46.69f);
        path.cubicTo(28.79f, 46.91f, 28.4f, 46.86f, 28.19f, 46.61f);
        path.cubicTo(18.8f, 35.3f, 26.39f, 24.01f, 28.21f, 21.63f);
        path.cubicTo(28.41f, 21.37f, 28.74f, 21.37f, 28.95f, 21.62f);
        path.cubicTo(38.84f, 34.08f, 31.47f, 44.4f, 29.03f, 46.69f);
        path.moveTo(36.97f, 33.23f);
        path.cubicTo(36.83f, 33.52f, 36.53f, 34.08f, 36.49f, 34.56f);
        path.cubicTo(36.45f, 34.88f, 36.84f, 35.31f, 36.88f, 35.63f);
        path.cubicTo(36.89f, 35.69f, 36.9f, 35.75f, 36.89f, 35.82f);
        path.cubicTo(36.87f, 36.14f, 36.54f, 36.64f, 36.21f, 36.66f);
        path.cubicTo(35.9f, 36.69f, 35.55f, 36.5f, 35.24f, 36.27f);
        path.cubicTo(34.98f, 36.07f, 34.81f, 35.62f, 34.83f, 35.29f);
        path.cubicTo(34.85f, 34.71f, 34.85f, 34.12f, 34.82f, 33.53f);
        path.cubicTo(34.8f, 33.2f, 34.96f, 32.75f, 35.17f, 32.51f);
        path.cubicTo(36.3f, 31.21f, 36.4f, 30.2f, 36.56f, 29.64f);
        path.cubicTo(36.91f, 28.15f, 37.28f, 29.36f, 37.28f, 29.74f);
        path.cubicTo(37.28f, 30.05f, 37.45f, 32.23f, 36.97f, 33.23f);
        // Circle centred at (36.52, 16.46) with radius about 1.21.
        path.moveTo(36.52f, 17.67f);
        path.cubicTo(35.85f, 17.67f, 35.31f, 17.12f, 35.31f, 16.46f);
        path.cubicTo(35.31f, 15.79f, 35.85f, 15.24f, 36.52f, 15.24f);
        path.cubicTo(37.19f, 15.24f, 37.73f, 15.79f, 37.73f, 16.46f);
        path.cubicTo(37.73f, 17.12f, 37.19f, 17.67f, 36.52f, 17.67f);
        // Coordinates are written in design units and mapped to pixels only here, after the last
        // segment, so the matrix applies to every subpath at once.
        path.transform(matrix);
        // The same clear xfermode goes on both paints so either drawing pass erases instead of
        // painting.
        if (useClearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
        }
        // The outline pass takes the colour and width the caller set, replacing the transparent
        // stroke.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Flag 0 is left out, so fillPaint comes back from its reset without the black fill; the
        // next line sets it again.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        path.reset();
        path.transform(matrix);
        if (useClearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
        }
        androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.transform(matrix);
        if (useClearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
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
        configurePaints(4, 3, 1, 2, 0);
        // The helper receives the canvas, the path and the start point (28.76, 40.04 minus
        // half-height); the four cubics trace an ellipse centred at (28.76, 40.04), half-width
        // 1.44 and half-height 0.93.
        PathDrawer.beginPath(canvas, path, 28.76f, 39.11f);
        path.cubicTo(29.56f, 39.11f, 30.2f, 39.52f, 30.2f, 40.04f);
        path.cubicTo(30.2f, 40.55f, 29.56f, 40.97f, 28.76f, 40.97f);
        path.cubicTo(27.96f, 40.97f, 27.32f, 40.55f, 27.32f, 40.04f);
        path.cubicTo(27.32f, 39.52f, 27.96f, 39.11f, 28.76f, 39.11f);
        // Mapped after its cubics, like the body path.
        path.transform(matrix);
        if (useClearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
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
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // Whatever the helper returns becomes the first flag, ahead of 3, 1 and 2, so that flag is
        // applied before the others.
        AndroidIcon.configurePaints(PaintSteps.applyColor("#000000", AndroidIcon.fillPaint, canvas, 4), 3, 1, 2);
        AndroidIcon.configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", AndroidIcon.fillPaint, canvas, 4), 3, 1, 2, 0);
        // Each of these fifteen calls passes the canvas and 4 to the helper, then resets fillPaint
        // again and applies the returned flag followed by 3, 1, 2 and 0.
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        AndroidIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // The empty flag list leaves the shared paints in their base state for the next icon that
        // draws with them.
        configurePaints();
        canvas.restore();
    }

    /**
     * strokeOnly is raised only for the span of the inner draw call and passes false for the clear
     * mode, so outlines always paint rather than erase.
     */
    @Override
    public void drawOutlined(Canvas canvas, float nodeX, float nodeY, float nodeWidth, float nodeHeight) {
        strokeOnly = true;
        this.draw(canvas, nodeX, nodeY, nodeWidth, nodeHeight, false);
        strokeOnly = false;
    }
}
