/*
 * Draws a fixed vector icon of three filled paths onto an Android Canvas, scaled from a 512 by 512
 * design grid. draw stores a uniform scale in the shared static scale field and resets the shared
 * paints through applyPaintFlags. It then translates the canvas by a centering offset and loads
 * the matrix. For each shape it builds the path in grid units, maps it through the matrix and
 * paints it in fill mode or stroke-only mode. The paints, path, matrix and scale are static, so
 * every instance reuses and overwrites them on each call, and drawOutlined reuses draw with the
 * inherited strokeOnly flag raised for that call.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;

import androidx.compose.animation.core.ValidationHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;

import drawing.PathDrawer;

import com.applovin.impl.IconPaintHelper;

public final class HomeIcon extends VectorIcon {
	// Shared paints, path and matrix
	public static final Paint fillPaint = new Paint();
	/**
	 * Drawn after the fill for each shape; in fill mode its colour has zero alpha, and only
	 * stroke-only mode gives it a visible colour, the inherited strokeColor.
	 */
	public static final Paint strokePaint = new Paint();
	/**
	 * Reused for every shape: each one is rebuilt in grid units and then transformed in place by
	 * matrix, so the scale is applied to the coordinates rather than to the canvas.
	 */
	public static final Path path = new Path();
	/**
	 * Reset before use in draw so no earlier transform carries over; it then holds only the
	 * uniform scale.
	 */
	public static final Matrix matrix = new Matrix();
	// Shared state
	public static float scale;
	// Helper to set paint properties
	public static void applyPaintFlags(Integer... flags) { // 0: fill, 1: strokeJoinMiter, 2: strokeMiter, 3: strokeCap, 4: transparent stroke
		// Resets the fill paint, passes both paints to the shared setup helper, forces the fill
		// and stroke styles, then applies each flag code in order. Codes outside 0 to 4 match no
		// case and are ignored, a duplicate code reapplies the same setting, and a call with no
		// flags leaves only the reset and the styles.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (int f : flags) {
			switch (f) {
				case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
				case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
				// Reads the static scale, so scale must already hold this draw's value, as draw
				// ensures by setting it before any call here.
				case 2: strokePaint.setStrokeMiter(4 * scale); break;
				case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 4: strokePaint.setColor(Color.argb(0,0,0,0)); break; // transparent
			}
		}
	}

	// SVG static viewport
	private static final int VIEWPORT_WIDTH = 512;
	/**
	 * Design grid size: path coordinates are in these units, and dividing the target size by it
	 * gives the scale.
	 */
	private static final int VIEWPORT_HEIGHT = 512;

	@Override
	public final void draw(Canvas canvas, float x, float y, float width, float height, boolean drawEmpty) {
		// Uniform scale that fits the viewport while keeping the aspect ratio
		float scaleX = x / (float) VIEWPORT_WIDTH;
		// Taking the smaller ratio keeps the icon inside both dimensions: x 48 and y 64 give
		// 0.09375 and 0.125, so scale becomes 0.09375.
		float scaleY = y / (float) VIEWPORT_HEIGHT;
		scale = (scaleX < scaleY) ? scaleX : scaleY;

		// Starts from reset paints so that settings left by an earlier draw, on any instance, do
		// not leak into this one.
		applyPaintFlags(); // Reset paints
		canvas.save();

		// Calculate deltas after paths scaled
		float deltaX = androidx.compose.animation.ScaleHelper.centerOffset(x, scale * (VIEWPORT_WIDTH), 2.0f, width);
		// Both offsets are computed from the scaled grid size, scale times 512, and applied as a
		// canvas translation, so the matrix below only has to scale.
		float deltaY = androidx.compose.animation.ScaleHelper.centerOffset(y, scale * (VIEWPORT_HEIGHT), 2.0f, height);
		canvas.translate(deltaX, deltaY);
		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		// The miter limit grows with scale, for example 4 times 0.09375 gives 0.375.
		strokePaint.setStrokeMiter(4 * scale);
		// Fixed enlargement on top of the matrix: a grid point at 311.69 with scale 0.09375 maps
		// to about 29.22 through the matrix and then to about 45.58 on the canvas.
		canvas.scale(1.56F, 1.56F);
		canvas.save();
		canvas.save();
		canvas.save();
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(311.69F, 121.34F);
		path.cubicTo(309.46F, 119.8F, 195.85F, 23.02F, 169.59F, 2.83F);
		path.cubicTo(166.15F, 0.19F, 165.9F, -0.0F, 164.21F, 0.0F);
		path.cubicTo(162.36F, 0.01F, 162.1F, 0.34F, 158.39F, 3.23F);
		path.cubicTo(131.36F, 24.3F, 19.4F, 121.05F, 18.08F, 122.36F);
		path.cubicTo(13.29F, 127.15F, 16.33F, 130.25F, 19.43F, 132.42F);
		path.cubicTo(28.39F, 138.71F, 41.72F, 147.39F, 60.22F, 159.58F);
		path.cubicTo(60.96F, 160.07F, 61.69F, 160.56F, 62.43F, 161.04F);
		path.cubicTo(63.38F, 161.66F, 65.27F, 161.73F, 65.27F, 158.57F);
		path.lineTo(65.27F, 100.13F);
		path.cubicTo(65.27F, 94.48F, 69.89F, 89.86F, 75.54F, 89.86F);
		path.lineTo(252.92F, 89.86F);
		path.cubicTo(258.57F, 89.86F, 263.19F, 94.48F, 263.19F, 100.13F);
		path.cubicTo(263.19F, 100.13F, 263.19F, 142.99F, 263.19F, 157.27F);
		path.cubicTo(263.19F, 160.71F, 264.78F, 160.67F, 265.55F, 160.15F);
		path.cubicTo(277.41F, 152.06F, 311.6F, 129.23F, 311.6F, 129.23F);
		path.cubicTo(312.97F, 128.32F, 315.79F, 124.16F, 311.69F, 121.34F);
		// Has to run after the path is complete and before it is painted, so the path is drawn in
		// scaled units.
		path.transform(matrix);

		// With drawEmpty set, the inherited clearXfermode is put on both paints before this shape
		// is painted.
		if (drawEmpty) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// Stroke-only mode uses the inherited strokeColor and strokeWidth and skips the fill;
		// otherwise the fill is painted first and the zero-alpha stroke goes on top.
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, strokePaint);
		} else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}
		canvas.restore();
		// Reapplies the transparent stroke, butt cap, miter join and scaled miter limit before the
		// next shape is built.
		applyPaintFlags(4,3,1,2);
		o0_2.i("#000000", fillPaint, canvas, path);
		path.moveTo(320.95F, 147.11F);
		path.cubicTo(320.95F, 142.37F, 317.94F, 144.36F, 317.94F, 144.36F);
		path.lineTo(203.49F, 221.2F);
		path.cubicTo(203.49F, 221.2F, 201.15F, 222.98F, 197.95F, 222.98F);
		path.cubicTo(196.81F, 222.98F, 129.35F, 223.3F, 129.36F, 223.16F);
		path.cubicTo(125.93F, 223.16F, 124.36F, 221.98F, 123.5F, 221.38F);
		path.cubicTo(88.51F, 196.92F, 30.9F, 160.05F, 10.24F, 145.57F);
		path.cubicTo(7.82F, 143.87F, 7.4F, 146.52F, 7.4F, 146.52F);
		path.lineTo(7.4F, 306.67F);
		path.cubicTo(7.4F, 318.66F, 17.2F, 328.46F, 29.19F, 328.46F);
		path.lineTo(299.27F, 328.46F);
		path.cubicTo(311.26F, 328.46F, 321.07F, 318.66F, 321.07F, 306.67F);
		path.cubicTo(321.07F, 306.67F, 320.95F, 191.74F, 320.95F, 147.11F);
		path.transform(matrix);

		if (drawEmpty) {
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
		// The same stroke codes as before, plus code 0, which sets the fill to black.
		applyPaintFlags(4,3,1,2,0);
		PathDrawer.beginPath(canvas, path, 189.06F, 128.78F);
		path.cubicTo(175.14F, 128.78F, 166.31F, 144.3F, 164.22F, 144.3F);
		path.cubicTo(162.4F, 144.3F, 153.92F, 128.78F, 139.38F, 128.78F);
		path.cubicTo(125.24F, 128.78F, 113.69F, 140.45F, 112.93F, 154.57F);
		path.cubicTo(112.5F, 162.55F, 115.08F, 168.63F, 118.7F, 174.13F);
		path.cubicTo(125.94F, 185.12F, 157.61F, 211.57F, 164.27F, 211.57F);
		path.cubicTo(171.07F, 211.57F, 202.45F, 185.21F, 209.74F, 174.13F);
		path.cubicTo(213.38F, 168.6F, 215.94F, 162.55F, 215.51F, 154.57F);
		path.cubicTo(214.75F, 140.45F, 203.21F, 128.78F, 189.06F, 128.78F);
		path.transform(matrix);

		if (drawEmpty) {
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
		applyPaintFlags(4,3,1,2,0);
		canvas.restore();
		applyPaintFlags(4,3,1,2);
		// Each helper's return value is passed as the first flag, so it takes effect only if it
		// falls between 0 and 4; the paints are rebuilt after every call.
		applyPaintFlags(
				PaintSteps.applyColor("#000000", fillPaint, canvas, 4),
				3,
				1,
				2
		);
		applyPaintFlags(
				PaintSteps.applyColor("#000000", fillPaint, canvas, 4),
				3,
				1,
				2
		);
		applyPaintFlags(
				PaintSteps.applyColor("#000000", fillPaint, canvas, 4),
				3,
				1,
				2
		);
		applyPaintFlags(
				ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4),
				3,
				1,
				2,
				0
		);
		// The same pattern with emptyGroup: its result is again read as a flag code, ahead of
		// codes 3, 1, 2 and 0.
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		applyPaintFlags(
				androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(
						canvas,
						4
				), 3, 1, 2, 0);
		// The paints are reset between the last two restores, so the next draw, from any instance,
		// starts from the default paint settings.
		canvas.restore();
		applyPaintFlags();
		canvas.restore();
	}

	// Draws the icon with strokes only
	@Override
	public final void drawOutlined(Canvas canvas, float x, float y, float width, float height) {
		// strokeOnly is an inherited field read by each shape's paint branch in draw; it is raised
		// only for this call, with drawEmpty false, and lowered afterwards so later draw calls
		// fill again.
		strokeOnly = true;
		draw(canvas, x, y, width, height, false);
		strokeOnly = false;
	}
}
