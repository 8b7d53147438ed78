/*
 * Draws two shapes of a fixed vector design into a width-by-height box on an Android Canvas,
 * filled or as outlines only. draw takes scale as the smaller of width/512 and height/512, offsets
 * the canvas, and builds each shape in the shared static path in design units before the shared
 * matrix scales it. configurePaints resets the two static paints between shapes and applies
 * numbered style flags. All five static fields are shared across instances and overwritten on
 * every draw, and scale is set before configurePaints reads it for flag 2.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

public final class StarIcon2 extends VectorIcon {

	/**
	 * Set by draw to the current design-to-pixel factor and read by configurePaints when it
	 * applies the miter limit.
	 */
	public static float scale;

	/**
	 * Reset by every configurePaints call, which drops any color or xfermode applied to it
	 * earlier.
	 */
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	/**
	 * One path serves both shapes in turn; each shape is built in design units, transformed by
	 * matrix, drawn, and then the path is reset for the next.
	 */
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();

	// Resets both paints and applies the given style flags in order.
	public static void configurePaints(Integer... flags) {
		Paint fill = fillPaint;
		fill.reset();

		Paint stroke = strokePaint;
		IconPaintHelper.setUpPaints(stroke, fill, true, true);

		fill.setStyle(Paint.Style.FILL);
		stroke.setStyle(Paint.Style.STROKE);

		// Flags: 0 black fill, 1 miter join, 2 miter limit of 4 × scale, 3 butt cap, 4 transparent
		// stroke; other values are skipped, and an empty call leaves just the reset paints with
		// their styles.
		for (int flag : flags) {
			switch (flag) {
				case 0:
					fill.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					stroke.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					// With a 1024 × 1024 box scale is 2, giving a miter limit of 8.
					stroke.setStrokeMiter(4f * scale);
					break;
				case 3:
					stroke.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 4:
					stroke.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x, float y, boolean useXfermode) {
		// A 100 × 300 box gives scaleX ≈ 0.195 and scaleY ≈ 0.586; 0.195 is kept, so the scaled
		// design is 100 units square and fits both sides.
		float scaleX = width / 512f;
		float scaleY = height / 512f;

		scale = (scaleX < scaleY) ? scaleX : scaleY;
		configurePaints();

		canvas.save();
		// Offsets are computed from each box side, the scaled design size 512 × scale, the divisor
		// 2 and the origin.
		canvas.translate(
				androidx.compose.animation.ScaleHelper.centerOffset(width, 512f * scale, 2f, x),
				androidx.compose.animation.ScaleHelper.centerOffset(height, 512f * scale, 2f, y));

		matrix.reset();
		// The matrix scales geometry only, so stroke widths are not multiplied by scale.
		matrix.setScale(scale, scale);

		canvas.save();

		// A zero-alpha stroke means the stroke pass draws nothing visible unless outline mode
		// swaps in a color.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// Coordinates reach 297 units; 297 × 1.72 ≈ 511, so the enlarged design still fits in the
		// 512-unit box.
		canvas.scale(1.72f, 1.72f);

		canvas.save();

		canvas.save();
		canvas.save();

		fillPaint.setColor(Color.parseColor("#000000"));
		// First shape: a single contour that ends at its start point (171.77, 242.26).
		path.reset();
		path.moveTo(171.77f, 242.26f);
		path.cubicTo(171.45f, 244.31f, 172.28f, 245.52f, 173.73f, 245.52f);
		path.cubicTo(174.26f, 245.52f, 174.88f, 245.36f, 175.55f, 245.01f);
		path.lineTo(209.66f, 227.73f);
		path.cubicTo(210.92f, 227.09f, 212.58f, 226.77f, 214.23f, 226.77f);
		path.cubicTo(215.89f, 226.77f, 217.55f, 227.09f, 218.81f, 227.73f);
		path.lineTo(252.91f, 245.01f);
		path.cubicTo(253.59f, 245.36f, 254.2f, 245.52f, 254.74f, 245.52f);
		path.cubicTo(256.19f, 245.52f, 257.02f, 244.31f, 256.7f, 242.26f);
		path.lineTo(250.8f, 204.49f);
		path.cubicTo(250.37f, 201.7f, 251.64f, 197.78f, 253.63f, 195.78f);
		path.lineTo(280.61f, 168.69f);
		path.cubicTo(282.6f, 166.69f, 281.95f, 164.69f, 279.16f, 164.24f);
		path.lineTo(241.41f, 158.18f);
		path.cubicTo(238.62f, 157.73f, 235.29f, 155.31f, 234f, 152.8f);
		path.lineTo(216.57f, 118.77f);
		path.cubicTo(215.93f, 117.51f, 215.08f, 116.88f, 214.23f, 116.88f);
		path.cubicTo(213.39f, 116.88f, 212.54f, 117.51f, 211.9f, 118.77f);
		path.lineTo(194.46f, 152.8f);
		path.cubicTo(193.18f, 155.31f, 189.85f, 157.73f, 187.06f, 158.18f);
		path.lineTo(149.31f, 164.24f);
		path.cubicTo(146.52f, 164.69f, 145.87f, 166.69f, 147.86f, 168.69f);
		path.lineTo(174.84f, 195.78f);
		path.cubicTo(176.83f, 197.78f, 178.1f, 201.7f, 177.67f, 204.49f);
		path.lineTo(171.77f, 242.26f);
		// Applied after the last point so the whole contour is scaled to the box at once.
		path.transform(matrix);

		// Applied after configurePaints, since its reset would otherwise clear the mode from the
		// fill paint.
		if (useXfermode) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}

		// Outline mode strokes with the shared VectorIcon color and width; otherwise fill then the
		// transparent stroke.
		if (VectorIcon.strokeOnly) {
			strokePaint.setColor(VectorIcon.strokeColor);
			strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
			canvas.drawPath(path, strokePaint);
		} else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		// Restores the transparent, butt-capped, mitered stroke after the first shape.
		configurePaints(4, 3, 1, 2);

		// The helper runs first as an argument, on the canvas and fill paint, and its integer
		// result becomes the first flag before 3, 1 and 2.
		configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();

		canvas.save();

		// Reusing the path discards the first shape's geometry, so that shape is already drawn
		// before this reset.
		path.reset();
		path.moveTo(285.54f, 151.19f);
		path.cubicTo(293.14f, 134.89f, 297f, 118.56f, 297f, 102.42f);
		path.cubicTo(297f, 58.65f, 261.39f, 23.04f, 217.62f, 23.04f);
		path.cubicTo(188.01f, 23.04f, 162.14f, 39.33f, 148.5f, 63.41f);
		path.cubicTo(134.85f, 39.33f, 108.98f, 23.04f, 79.38f, 23.04f);
		path.cubicTo(35.61f, 23.04f, 0f, 58.65f, 0f, 102.42f);
		path.cubicTo(0f, 125.5f, 7.85f, 148.98f, 23.32f, 172.19f);
		path.cubicTo(35.34f, 190.21f, 51.99f, 208.15f, 72.81f, 225.5f);
		path.cubicTo(107.88f, 254.73f, 142.46f, 272.15f, 143.91f, 272.88f);
		path.cubicTo(145.35f, 273.6f, 146.93f, 273.96f, 148.5f, 273.96f);
		path.cubicTo(150.07f, 273.96f, 151.64f, 273.6f, 153.09f, 272.88f);
		path.cubicTo(153.82f, 272.51f, 162.97f, 267.9f, 176.35f, 259.68f);
		path.cubicTo(175.48f, 259.81f, 174.61f, 259.89f, 173.73f, 259.89f);
		path.cubicTo(168.93f, 259.89f, 164.41f, 257.82f, 161.34f, 254.23f);
		path.cubicTo(158.08f, 250.42f, 156.74f, 245.38f, 157.57f, 240.05f);
		path.lineTo(163.14f, 204.4f);
		path.lineTo(137.68f, 178.83f);
		path.cubicTo(132.87f, 173.99f, 131.16f, 167.5f, 133.13f, 161.45f);
		path.cubicTo(135.09f, 155.4f, 140.29f, 151.14f, 147.03f, 150.05f);
		path.lineTo(182.66f, 144.33f);
		path.lineTo(199.11f, 112.22f);
		path.cubicTo(202.22f, 106.14f, 207.87f, 102.52f, 214.23f, 102.52f);
		path.cubicTo(220.59f, 102.52f, 226.25f, 106.14f, 229.36f, 112.22f);
		path.lineTo(245.81f, 144.33f);
		// Closes the contour back at its start point (285.54, 151.19).
		path.lineTo(285.54f, 151.19f);
		path.transform(matrix);

		// Reapplied because the configurePaints calls above reset the fill paint.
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
		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		configurePaints(4, 3, 1, 2);

		// As above, the helper acts on the canvas before the paints are reset, and its result
		// leads the flags 3, 1, 2, 0.
		configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

		// Each call hands the helper the canvas and 4, then passes its result with 3, 1, 2 and 0
		// as the flags.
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
		// Ends with freshly reset paints and no flags.
		configurePaints();

		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
		// Turns on the static outline mode for this one draw, with xfermode disabled, and turns it
		// off afterwards so later draws fill.
		strokeOnly = true;
		draw(canvas, width, height, x, y, false);
		strokeOnly = false;
	}
}
