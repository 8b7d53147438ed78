/*
 * Draws a fixed vector glyph made of a rounded-square frame and several polygon contours inside
 * it, scaled to fit a target rectangle of a Canvas. draw works out a uniform scale and resets the
 * shared static paints through configurePaints. It then builds the path in 612-unit artwork
 * coordinates, scales it with the matrix, and paints it either filled or, when drawOutlined sets
 * strokeOnly, stroked only. All instances share the paints, path, matrix and scale, and each draw
 * rebuilds them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class SquareGlyphIcon extends VectorIcon {
	public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();
	/**
	 * Set at the start of draw and read by option code 2 in configurePaints for the miter limit.
	 */
	public static float scale;

	@Override
	public final void draw(Canvas canvas, float width, float height, float x, float y, boolean clear) {
		// Fit the 512-unit artwork into the target area
		final float scaleX = width / 512f, scaleY = height / 512f;
		// The smaller ratio wins: width 1024 and height 512 give scaleX 2.0 and scaleY 1.0, so the
		// scale is 1.0.
		scale = scaleX < scaleY ? scaleX : scaleY;
		configurePaints();
		canvas.save();
		// Side of the scaled 512-unit square, used with divisor 2 and the x or y offset to work
		// out each axis of the translation.
		final float size = 512f * scale;
		canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, size, 2f, x),
				androidx.compose.animation.ScaleHelper.centerOffset(height, size, 2f, y));
		matrix.reset();
		// The matrix is cleared, then given only the uniform scale; the finished path is
		// multiplied by it below.
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		// The miter limit follows the artwork scale, so 4 units at scale 0.5 becomes 2.
		strokePaint.setStrokeMiter(4f * scale);
		// The artwork spans 612 units while the scale was fitted for 512. This extra canvas scale,
		// applied around the translated origin, maps it back: at scale 0.25 the path covers 612 ×
		// 0.25 = 153 pixels, and 0.84 turns that into 128.52.
		canvas.scale(0.84f, 0.84f);
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		// The path is static and still holds the previous draw's contours, so it is emptied first.
		path.reset();
		// Inner rounded-square contour, inset about 32 units from the outer edge.
		path.moveTo(530.53f,32.08f);
		path.cubicTo(557.77f,32.08f,579.92f,54.23f,579.92f,81.47f);
		path.lineTo(579.92f,530.63f);
		path.cubicTo(579.92f,557.81f,557.76f,579.92f,530.53f,579.92f);
		path.lineTo(81.36f,579.92f);
		path.cubicTo(54.19f,579.92f,32.07f,557.81f,32.07f,530.63f);
		path.lineTo(32.07f,81.47f);
		path.cubicTo(32.07f,54.23f,54.19f,32.08f,81.36f,32.08f);
		path.lineTo(530.53f,32.08f);
		// Outer rounded-square contour spanning the full 0 to 612 range on both axes.
		path.moveTo(530.53f,0f);
		path.lineTo(81.36f,0f);
		path.cubicTo(36.57f,0f,0f,36.57f,0f,81.47f);
		path.lineTo(0f,530.63f);
		path.cubicTo(0f,575.54f,36.57f,612,81.36f,612f);
		path.lineTo(530.53f,612f);
		path.cubicTo(575.43f,612f,612,575.54f,612f,530.64f);
		path.lineTo(612f,81.47f);
		path.cubicTo(612f,36.57f,575.43f,0f,530.53f,0f);
		path.lineTo(530.53f,0f);
		// The remaining contours are triangles and polygons inside the inner frame, each closed by
		// returning to its start point.
		path.moveTo(292.31f,557.58f);
		path.lineTo(292.31f,487.44f);
		path.lineTo(218.06f,557.58f);
		path.lineTo(292.31f,557.58f);
		path.moveTo(431.85f,557.58f);
		path.lineTo(431.85f,355.48f);
		path.lineTo(319.8f,461.45f);
		path.lineTo(319.8f,557.58f);
		path.lineTo(431.85f,557.58f);
		path.moveTo(530.53f,557.58f);
		path.cubicTo(545.45f,557.58f,557.58f,545.5f,557.58f,530.64f);
		path.lineTo(557.58f,236.72f);
		path.lineTo(459.32f,329.52f);
		path.lineTo(459.32f,557.58f);
		path.lineTo(530.53f,557.58f);
		path.lineTo(530.53f,557.58f);
		path.moveTo(178.1f,557.58f);
		path.lineTo(557.58f,198.88f);
		path.lineTo(557.58f,81.48f);
		path.cubicTo(557.58f,66.56f,545.44f,54.42f,530.53f,54.42f);
		path.lineTo(469.18f,54.42f);
		path.lineTo(54.42f,446.48f);
		path.lineTo(54.42f,530.64f);
		path.cubicTo(54.42f,545.49f,66.5f,557.57f,81.36f,557.57f);
		path.lineTo(178.1f,557.57f);
		path.moveTo(319.8f,157.95f);
		path.lineTo(429.19f,54.42f);
		path.lineTo(319.8f,54.42f);
		path.lineTo(319.8f,157.95f);
		path.moveTo(180.16f,289.99f);
		path.lineTo(292.31f,183.91f);
		path.lineTo(292.31f,54.42f);
		path.lineTo(180.16f,54.42f);
		path.lineTo(180.16f,289.99f);
		path.moveTo(54.42f,408.78f);
		path.lineTo(152.68f,315.84f);
		path.lineTo(152.68f,54.42f);
		path.lineTo(81.36f,54.42f);
		path.cubicTo(66.51f,54.42f,54.42f,66.56f,54.42f,81.48f);
		path.lineTo(54.42f,408.78f);
		path.lineTo(54.42f,408.78f);
		// Scales every contour at once, after all points are added, so the coordinates above stay
		// in artwork units.
		path.transform(matrix);
		// Clear mode gives both paints the inherited clearXfermode, so the path is drawn with that
		// transfer mode instead of normal blending.
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// Outline mode draws only the stroke in the inherited colour and width; otherwise the fill
		// goes down first and the transparent stroke on top.
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, strokePaint);
		} else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}
		canvas.restore();
		// Each configurePaints call resets the paints before applying its codes, so only the last
		// call's paint settings survive.
		configurePaints(4, 3, 1, 2);
		// The helper's returned Integer becomes the first option code; codes outside 0 to 4 fall
		// through the switch with no effect.
		configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
		configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		canvas.restore();
		// A call with no codes returns the paints to their base state so this draw's settings are
		// not left for the next one.
		configurePaints();
		canvas.restore();
	}

	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
		strokeOnly = true;
		draw(canvas, width, height, x, y, false);
		strokeOnly = false;
	}

	// Resets both paints, then applies the given option codes
	public static void configurePaints(Integer... paintOptions) {
		// Only fillPaint is reset directly; the helper receives both paints, and then FILL and
		// STROKE styles are set.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Codes apply in argument order, and an empty call applies none; a null element throws
		// NullPointerException when it is unboxed to int.
		for (int i : paintOptions) {
			switch (i) {
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					// Uses the static scale, which is 0 before the first draw.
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
}
