/*
 * Draws one fixed vector shape, laid out in a 512 by 512 design space, into the requested width
 * and height. draw picks the smaller of the two axis scales, resets the shared paints through
 * applyPaintOptions, translates and scales the canvas, rebuilds the shared path from cubic
 * segments, maps it through the shared matrix and paints it. It paints either fill then stroke or,
 * when drawOutlined asks, stroke only. The scale, both paints, the path and the matrix are static,
 * so all instances share them and one draw must finish before another starts; applyPaintOptions
 * reads scale, so it must run after draw sets it.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.compose.animation.core.ValidationHelper;

import com.applovin.impl.IconPaintHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;

/**
 * Uses strokeOnly, strokeColor, strokeWidth and clearXfermode without declaring them here;
 * drawOutlined sets strokeOnly around a call to draw.
 */
public final class PathGroup extends VectorIcon {

	public static float scale;
	/**
	 * Shared by every instance and cleared with reset() on each applyPaintOptions call, so nothing
	 * set on it outlives the next call.
	 */
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * Reset at the start of each draw before the transform helper fills it.
	 */
	public static final Matrix matrix = new Matrix();

	/**
	 * Resets the fill paint, hands both paints to the helper, fixes the styles, then applies each
	 * code in order: 0 black fill, 1 miter join, 2 miter limit 4 times scale, 3 butt cap, 4
	 * alpha-0 stroke color; other values are ignored. No arguments leaves just the base state.
	 * Each Integer is unboxed, so a null element throws NullPointerException.
	 */
	public static void applyPaintOptions(final Integer... xs) {
		final Paint fp = fillPaint;
		fp.reset();
		final Paint sp = strokePaint;
		IconPaintHelper.setUpPaints(sp, fp, true, true);
		// The styles are set after the helper call, so they override any style the helper gave the
		// paints.
		fp.setStyle(Paint.Style.FILL);
		sp.setStyle(Paint.Style.STROKE);
		for (final int x : xs) {
			switch (x) {
				case 0: fp.setColor(0xFF000000); break;
				case 1: sp.setStrokeJoin(Paint.Join.MITER); break;
				// The limit follows the drawing size: at scale 0.5 it is 2, at scale 2 it is 8.
				case 2: sp.setStrokeMiter(4f * scale); break;
				case 3: sp.setStrokeCap(Paint.Cap.BUTT); break;
				// Last case, so the missing break changes nothing.
				case 4: sp.setColor(0x00000000);
			}
		}
	}

	/**
	 * Fits the 512-unit design space into width by height, then draws the path with the paints
	 * built here; hasAlpha switches both paints to clearXfermode before painting.
	 */
	@Override
	public final void draw(
		final Canvas canvas, final float width, final float height,
		final float srcX, final float srcY, final boolean hasAlpha
	) {
		// the icon is drawn in a 512x512 space
		scale = width / 512f;
		// Takes the smaller axis scale so the whole design fits. Example: width 1024, height 512
		// gives 2 and 1; 2 < 1 is false, so scale becomes 1. Equal scales keep the same value.
		final float scalePrev = height / 512f;
		if (!(scale < scalePrev)) {
			scale = scalePrev;
		}
		// Clears paint state left by an earlier draw before any drawing starts.
		applyPaintOptions();

		canvas.save();
		// The side length of the drawn square; one scale serves both axes, so it is the same for
		// width and height.
		final float size = scale * 512f;
		// Each offset is computed by the helper from the available extent, the drawn size, the
		// constant 2 and the source coordinate. With width 1024 and size 512, 512 units are left
		// over on x.
		canvas.translate(
			androidx.compose.animation.ScaleHelper.centerOffset(width, size, 2f, srcX),
			androidx.compose.animation.ScaleHelper.centerOffset(height, size, 2f, srcY));

		final Matrix matrix = PathGroup.matrix;
		matrix.reset();
		IconTransformHelper.applyScale(scale, 6.13f, matrix, canvas);

		final Paint sp = strokePaint;
		final Path p = path;
			sp.setColor(Color.argb(0, 0, 0, 0));
			sp.setStrokeCap(Paint.Cap.BUTT);
			sp.setStrokeJoin(Paint.Join.MITER);
			sp.setStrokeMiter(scale * 4f);
				canvas.save();
					canvas.save();
						canvas.save();
							fillPaint.setColor(0xFF000000);

							p.reset();
							p.moveTo(83.46f, 41.73f);
							p.cubicTo(83.46f, 18.68f,    64.78f, 0.0f,    41.73f, 0.0f);
							p.cubicTo(18.69f, 0.0f,    0.0f, 18.68f,    0.0f, 41.73f);
							p.cubicTo(0.0f, 64.78f,    18.68f, 83.45f,    41.72f, 83.46f);
							p.cubicTo(41.63f, 74.99f,    41.61f, 62.78f,    41.74f, 62.5f);
							p.cubicTo(41.48f, 61.84f,    40.91f, 60.43f,    40.0f, 58.57f);
							p.cubicTo(39.37f, 57.27f,    38.57f, 55.79f,    37.63f, 54.25f);
							p.cubicTo(37.36f, 53.81f,    36.82f, 52.63f,    36.89f, 52.36f);
							p.cubicTo(36.92f, 52.18f,    36.91f, 52.02f,    36.92f, 51.85f);
							p.cubicTo(36.23f, 50.99f,    35.52f, 50.14f,    34.74f, 49.32f);
							p.cubicTo(34.09f, 48.57f,    33.34f, 47.92f,    32.64f, 47.24f);
							p.cubicTo(31.93f, 46.57f,    31.12f, 46.02f,    30.41f, 45.43f);
							p.cubicTo(29.64f, 44.91f,    28.87f, 44.45f,    28.15f, 44.0f);
							p.cubicTo(27.38f, 43.64f,    26.64f, 43.31f,    25.97f, 42.99f);
							p.cubicTo(25.26f, 42.79f,    24.61f, 42.6f,    24.03f, 42.43f);
							p.cubicTo(23.46f, 42.22f,    22.92f, 42.26f,    22.5f, 42.19f);
							p.cubicTo(21.65f, 42.1f,    21.17f, 42.05f,    21.17f, 42.05f);
							p.cubicTo(21.17f, 42.05f,    21.64f, 42.13f,    22.49f, 42.28f);
							p.cubicTo(22.9f, 42.39f,    23.43f, 42.39f,    23.97f, 42.64f);
							p.cubicTo(24.53f, 42.84f,    25.15f, 43.08f,    25.83f, 43.32f);
							p.cubicTo(26.46f, 43.68f,    27.15f, 44.05f,    27.87f, 44.45f);
							p.cubicTo(28.54f, 44.95f,    29.26f, 45.44f,    29.96f, 46.0f);
							p.cubicTo(30.62f, 46.63f,    31.35f, 47.2f,    31.99f, 47.91f);
							p.cubicTo(32.62f, 48.61f,    33.3f, 49.29f,    33.88f, 50.06f);
							p.cubicTo(34.76f, 51.12f,    35.53f, 52.24f,    36.25f, 53.35f);
							p.cubicTo(35.3f, 53.4f,    32.24f, 52.99f,    30.9f, 52.84f);
							p.cubicTo(29.4f, 52.64f,    27.79f, 52.29f,    26.24f, 51.75f);
							p.cubicTo(24.66f, 51.24f,    23.18f, 50.5f,    21.8f, 49.65f);
							p.cubicTo(19.02f, 47.96f,    16.91f, 45.63f,    15.3f, 43.45f);
							p.cubicTo(14.5f, 42.34f,    13.76f, 41.33f,    13.04f, 40.58f);
							p.cubicTo(12.69f, 40.26f,    12.35f, 39.88f,    12.1f, 39.7f);
							p.cubicTo(11.85f, 39.5f,    11.71f, 39.41f,    11.71f, 39.41f);
							p.cubicTo(11.71f, 39.41f,    11.8f, 39.25f,    11.96f, 38.97f);
							p.cubicTo(12.14f, 38.71f,    12.43f, 38.24f,    12.89f, 37.86f);
							p.cubicTo(13.78f, 37.03f,    15.36f, 36.18f,    17.22f, 35.76f);
							p.cubicTo(19.09f, 35.34f,    21.22f, 35.33f,    23.26f, 35.75f);
							p.cubicTo(25.33f, 36.13f,    27.28f, 36.96f,    29.04f, 38.04f);
							p.cubicTo(30.78f, 39.15f,    32.33f, 40.51f,    33.51f, 42.08f);
							p.cubicTo(34.71f, 43.61f,    35.6f, 45.3f,    36.16f, 46.95f);
							p.cubicTo(36.7f, 48.62f,    36.95f, 50.19f,    36.93f, 51.44f);
							p.cubicTo(36.94f, 51.58f,    36.91f, 51.71f,    36.91f, 51.84f);
							p.cubicTo(39.44f, 55.02f,    41.32f, 58.27f,    42.41f, 60.33f);
							p.cubicTo(42.6f, 59.69f,    42.8f, 59.01f,    43.01f, 58.25f);
							p.cubicTo(43.5f, 56.41f,    44.01f, 54.24f,    44.41f, 51.89f);
							p.cubicTo(44.52f, 51.22f,    45.01f, 49.58f,    45.32f, 49.36f);
							p.cubicTo(45.5f, 49.22f,    45.64f, 49.05f,    45.79f, 48.89f);
							p.cubicTo(45.86f, 47.44f,    45.87f, 45.97f,    45.82f, 44.47f);
							p.cubicTo(45.84f, 43.17f,    45.64f, 41.86f,    45.53f, 40.58f);
							p.cubicTo(45.42f, 39.29f,    45.09f, 38.05f,    44.89f, 36.84f);
							p.cubicTo(44.58f, 35.65f,    44.21f, 34.52f,    43.89f, 33.45f);
							p.cubicTo(43.43f, 32.42f,    42.99f, 31.46f,    42.59f, 30.56f);
							p.cubicTo(42.07f, 29.74f,    41.58f, 28.98f,    41.16f, 28.31f);
							p.cubicTo(40.78f, 27.61f,    40.2f, 27.18f,    39.85f, 26.74f);
							p.cubicTo(39.08f, 25.91f,    38.64f, 25.44f,    38.64f, 25.44f);
							p.cubicTo(38.64f, 25.44f,    39.05f, 25.94f,    39.75f, 26.82f);
							p.cubicTo(40.07f, 27.29f,    40.6f, 27.74f,    40.93f, 28.47f);
							p.cubicTo(41.29f, 29.15f,    41.71f, 29.92f,    42.17f, 30.76f);
							p.cubicTo(42.5f, 31.66f,    42.85f, 32.64f,    43.23f, 33.67f);
							p.cubicTo(43.45f, 34.74f,    43.74f, 35.86f,    43.95f, 37.03f);
							p.cubicTo(44.06f, 38.22f,    44.29f, 39.43f,    44.31f, 40.68f);
							p.cubicTo(44.33f, 41.93f,    44.42f, 43.2f,    44.32f, 44.47f);
							p.cubicTo(44.28f, 46.29f,    44.06f, 48.07f,    43.81f, 49.81f);
							p.cubicTo(42.83f, 49.03f,    40.13f, 45.96f,    38.93f, 44.63f);
							p.cubicTo(37.61f, 43.13f,    36.32f, 41.39f,    35.24f, 39.5f);
							p.cubicTo(34.12f, 37.63f,    33.29f, 35.59f,    32.65f, 33.56f);
							p.cubicTo(31.36f, 29.45f,    31.28f, 25.3f,    31.58f, 21.74f);
							p.cubicTo(31.75f, 19.94f,    31.88f, 18.29f,    31.82f, 16.92f);
							p.cubicTo(31.76f, 16.29f,    31.75f, 15.62f,    31.67f, 15.23f);
							p.cubicTo(31.58f, 14.82f,    31.53f, 14.59f,    31.53f, 14.59f);
							p.cubicTo(31.53f, 14.59f,    31.75f, 14.52f,    32.16f, 14.38f);
							p.cubicTo(32.57f, 14.27f,    33.26f, 14.05f,    34.05f, 14.08f);
							p.cubicTo(35.66f, 14.03f,    37.96f, 14.55f,    40.19f, 15.76f);
							p.cubicTo(42.42f, 16.97f,    44.54f, 18.81f,    46.21f, 21.0f);
							p.cubicTo(47.93f, 23.17f,    49.16f, 25.71f,    49.95f, 28.32f);
							p.cubicTo(50.73f, 30.93f,    51.08f, 33.62f,    50.89f, 36.21f);
							p.cubicTo(50.76f, 38.79f,    50.17f, 41.24f,    49.29f, 43.37f);
							p.cubicTo(48.38f, 45.49f,    47.26f, 47.27f,    46.15f, 48.51f);
							p.cubicTo(46.04f, 48.65f,    45.9f, 48.76f,    45.78f, 48.88f);
							p.cubicTo(45.63f, 52.31f,    45.17f, 55.53f,    44.69f, 58.21f);
							p.cubicTo(45.8f, 56.23f,    47.38f, 53.72f,    49.35f, 51.24f);
							p.cubicTo(49.34f, 51.11f,    49.32f, 50.98f,    49.32f, 50.84f);
							p.cubicTo(49.31f, 49.59f,    49.56f, 48.01f,    50.1f, 46.35f);
							p.cubicTo(50.66f, 44.7f,    51.54f, 43.01f,    52.75f, 41.47f);
							p.cubicTo(53.93f, 39.91f,    55.48f, 38.55f,    57.22f, 37.45f);
							p.cubicTo(58.97f, 36.36f,    60.93f, 35.52f,    62.99f, 35.15f);
							p.cubicTo(65.03f, 34.73f,    67.16f, 34.74f,    69.03f, 35.16f);
							p.cubicTo(70.9f, 35.58f,    72.47f, 36.43f,    73.37f, 37.26f);
							p.cubicTo(73.83f, 37.64f,    74.12f, 38.11f,    74.29f, 38.37f);
							p.cubicTo(74.46f, 38.65f,    74.55f, 38.81f,    74.55f, 38.81f);
							p.cubicTo(74.55f, 38.81f,    74.41f, 38.91f,    74.15f, 39.1f);
							p.cubicTo(73.91f, 39.28f,    73.57f, 39.66f,    73.22f, 39.98f);
							p.cubicTo(72.51f, 40.73f,    71.76f, 41.74f,    70.96f, 42.85f);
							p.cubicTo(69.36f, 45.02f,    67.24f, 47.35f,    64.46f, 49.05f);
							p.cubicTo(63.08f, 49.89f,    61.6f, 50.64f,    60.02f, 51.15f);
							p.cubicTo(58.47f, 51.69f,    56.86f, 52.04f,    55.36f, 52.23f);
							p.cubicTo(54.02f, 52.39f,    50.95f, 52.8f,    50.01f, 52.76f);
							p.cubicTo(50.74f, 51.64f,    51.5f, 50.51f,    52.38f, 49.46f);
							p.cubicTo(52.95f, 48.68f,    53.63f, 48.01f,    54.27f, 47.31f);
							p.cubicTo(54.91f, 46.6f,    55.64f, 46.03f,    56.3f, 45.41f);
							p.cubicTo(57.0f, 44.84f,    57.72f, 44.34f,    58.39f, 43.85f);
							p.cubicTo(59.11f, 43.45f,    59.8f, 43.07f,    60.43f, 42.72f);
							p.cubicTo(61.11f, 42.48f,    61.73f, 42.24f,    62.29f, 42.04f);
							p.cubicTo(62.83f, 41.79f,    63.37f, 41.79f,    63.77f, 41.68f);
							p.cubicTo(64.61f, 41.54f,    65.09f, 41.45f,    65.09f, 41.45f);
							p.cubicTo(65.09f, 41.45f,    64.61f, 41.5f,    63.76f, 41.59f);
							p.cubicTo(63.34f, 41.66f,    62.8f, 41.62f,    62.23f, 41.83f);
							p.cubicTo(61.65f, 42.0f,    61.0f, 42.19f,    60.29f, 42.4f);
							p.cubicTo(59.62f, 42.71f,    58.88f, 43.04f,    58.11f, 43.4f);
							p.cubicTo(57.4f, 43.85f,    56.61f, 44.31f,    55.85f, 44.83f);
							p.cubicTo(55.13f, 45.42f,    54.33f, 45.97f,    53.62f, 46.64f);
							p.cubicTo(52.92f, 47.31f,    52.16f, 47.96f,    51.51f, 48.72f);
							p.cubicTo(50.74f, 49.54f,    50.02f, 50.39f,    49.34f, 51.25f);
							p.cubicTo(49.35f, 51.42f,    49.34f, 51.59f,    49.37f, 51.76f);
							p.cubicTo(49.44f, 52.03f,    48.89f, 53.21f,    48.62f, 53.65f);
							p.cubicTo(47.68f, 55.19f,    46.89f, 56.67f,    46.26f, 57.97f);
							p.cubicTo(45.4f, 59.73f,    44.83f, 74.15f,    44.55f, 83.31f);
							p.cubicTo(66.29f, 81.85f,    83.46f, 63.82f,    83.46f, 41.73f);
							// Maps the path in place through the shared matrix, so drawing uses
							// the mapped coordinates.
							p.transform(matrix);

							// Both paints get the same mode, so fill and stroke blend alike.
							// drawOutlined always passes false here.
							if (hasAlpha) {
								final PorterDuffXfermode mode = this.clearXfermode;
								fillPaint.setXfermode(mode);
								sp.setXfermode(mode);
							}
							// Stroke-only output uses the instance's color and width, replacing
							// the alpha-0 color and whatever width the paint had.
							if (strokeOnly) {
								sp.setColor(strokeColor);
								sp.setStrokeWidth(strokeWidth);
								canvas.drawPath(p, sp);
							}
							else {
								// Fill first, so the stroke lands on top of it.
								canvas.drawPath(p, fillPaint);
								canvas.drawPath(p, strokePaint);
							}

						canvas.restore();
					// Each call resets the fill paint and reapplies the listed codes. The first
					// argument is whatever the helper returns and takes effect only if it is 0 to
					// 4. The helpers also receive the canvas, and their calls run in this order.
					applyPaintOptions(4, 3, 1, 2);
					applyPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
					applyPaintOptions(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
					applyPaintOptions(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
					applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
				canvas.restore();
			// Returns the shared paints to their base state after this draw.
			applyPaintOptions();
		canvas.restore();
	}

	/**
	 * Reuses draw with strokeOnly set and alpha handling off. There is no try/finally, so an
	 * exception from draw leaves strokeOnly true.
	 */
	@Override
	public final void drawOutlined(
		final Canvas canvas, final float width, final float height,
		final float srcX, final float srcY
	) {
		strokeOnly = true;
		draw(canvas, width, height, srcX, srcY, false);
		strokeOnly = false;
	}
}
