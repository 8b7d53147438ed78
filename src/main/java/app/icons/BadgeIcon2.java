/*
 * Renders a fixed vector design into a width-by-height box at (x, y) on an Android Canvas, either
 * filled or as an outline only. draw takes a uniform scale from the smaller box side over a
 * 512-unit design size, offsets the canvas, rebuilds the shared static path in design units,
 * scales it with the shared matrix and paints it. configurePaints resets the two shared paints
 * between groups and applies numbered style flags. Because scale, paints, path and matrix are
 * static, every instance shares them and each draw call overwrites them; configurePaints reads
 * scale, so draw sets scale before calling it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;
import com.applovin.impl.IconPaintHelper;

public final class BadgeIcon2 extends VectorIcon {

	/**
	 * Factor from design units to pixels, written by draw and read by configurePaints for the
	 * miter limit; it holds the value from the most recent draw call of this class.
	 */
	public static float scale;

	/**
	 * Shared by all instances and reset at the start of each configurePaints call, which also
	 * clears any xfermode set on it.
	 */
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	/**
	 * Reused for every shape: rebuilt from design coordinates, then transformed in place by
	 * matrix.
	 */
	public static final Path path = new Path();
	/**
	 * Holds only the uniform scale, and is reset and set again on each draw.
	 */
	public static final Matrix matrix = new Matrix();

	// Resets both paints and applies the given style flags in order.
	public static void configurePaints(Integer... flags) {
		Paint fill = fillPaint;
		fill.reset();

		Paint stroke = strokePaint;
		IconPaintHelper.setUpPaints(stroke, fill, true, true);

		fill.setStyle(Paint.Style.FILL);
		stroke.setStyle(Paint.Style.STROKE);

		// Flags: 0 black fill, 1 miter join, 2 miter limit of 4 × scale, 3 butt cap, 4 fully
		// transparent stroke color. Any other value is skipped, and a null element throws
		// NullPointerException when unboxed; with no flags only the reset and the two styles
		// apply.
		for (int flag : flags) {
			switch (flag) {
				case 0:
					fill.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					stroke.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					// With scale 0.5 the limit is 2; since it reads the static scale, it matches
					// the current box only after draw has set scale.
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
		// Example: a 256 × 128 box gives scaleX 0.5 and scaleY 0.25; the smaller, 0.25, is kept so
		// the 512-unit design fits both sides, occupying 128 × 128 units.
		float scaleX = width / 512f;
		float scaleY = height / 512f;

		scale = (scaleX < scaleY) ? scaleX : scaleY;
		// No flags: the paints start each draw freshly reset once scale is known.
		configurePaints();

		canvas.save();
		// Each offset is computed from the box side, the scaled design size 512 × scale, the
		// divisor 2 and the origin coordinate.
		canvas.translate(
				androidx.compose.animation.ScaleHelper.centerOffset(width, 512f * scale, 2f, x),
				androidx.compose.animation.ScaleHelper.centerOffset(height, 512f * scale, 2f, y));

		matrix.reset();
		// Only path geometry is scaled by this matrix, so stroke widths set on strokePaint are not
		// multiplied by scale (only by the canvas scale below).
		matrix.setScale(scale, scale);

		canvas.save();

		// The stroke is made transparent, so in filled mode the stroke pass adds nothing visible.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// The design reaches 579.5 units; 579.5 × 0.88 ≈ 510, which keeps it within the 512-unit
		// box.
		canvas.scale(0.88f, 0.88f);

		canvas.save();

		canvas.save();
		canvas.save();

		fillPaint.setColor(Color.parseColor("#000000"));
		// The second moveTo below starts a separate inner contour, so both contours go to one
		// drawPath call.
		path.reset();
		path.moveTo(565.41f, 199.96f);
		path.cubicTo(564.54f, 196.72f, 562.39f, 194.57f, 558.93f, 193.49f);
		path.lineTo(464.45f, 162.44f);
		path.lineTo(464.45f, 63.42f);
		path.cubicTo(464.45f, 59.97f, 463.05f, 57.18f, 460.24f, 55.01f);
		path.cubicTo(457.01f, 52.86f, 453.88f, 52.43f, 450.86f, 53.71f);
		path.lineTo(356.38f, 84.13f);
		path.lineTo(298.14f, 3.89f);
		path.cubicTo(296.22f, 1.3f, 293.41f, 0f, 289.74f, 0f);
		path.cubicTo(286.07f, 0f, 283.27f, 1.3f, 281.33f, 3.89f);
		path.lineTo(223.09f, 84.13f);
		path.lineTo(128.61f, 53.71f);
		path.cubicTo(125.58f, 52.42f, 122.46f, 52.86f, 119.23f, 55.01f);
		path.cubicTo(116.42f, 57.18f, 115.02f, 59.98f, 115.02f, 63.42f);
		path.lineTo(115.02f, 162.44f);
		path.lineTo(20.55f, 193.49f);
		path.cubicTo(17.09f, 194.58f, 14.93f, 196.73f, 14.07f, 199.96f);
		path.cubicTo(12.99f, 203.42f, 13.43f, 206.54f, 15.36f, 209.35f);
		path.lineTo(73.61f, 289.58f);
		path.lineTo(15.36f, 369.83f);
		path.cubicTo(13.42f, 372.41f, 12.99f, 375.55f, 14.07f, 379.21f);
		path.cubicTo(14.93f, 382.45f, 17.09f, 384.61f, 20.55f, 385.68f);
		path.lineTo(115.03f, 416.74f);
		path.lineTo(115.03f, 515.76f);
		path.cubicTo(115.03f, 519.21f, 116.43f, 522f, 119.23f, 524.16f);
		path.cubicTo(122.47f, 526.32f, 125.6f, 526.75f, 128.61f, 525.46f);
		path.lineTo(223.09f, 495.04f);
		path.lineTo(281.33f, 575.29f);
		path.cubicTo(283.49f, 578.09f, 286.29f, 579.5f, 289.75f, 579.5f);
		path.cubicTo(293.19f, 579.5f, 296f, 578.1f, 298.16f, 575.29f);
		path.lineTo(356.4f, 495.04f);
		path.lineTo(450.88f, 525.46f);
		path.cubicTo(453.9f, 526.75f, 457.02f, 526.32f, 460.26f, 524.16f);
		path.cubicTo(463.06f, 522f, 464.47f, 519.2f, 464.47f, 515.76f);
		path.lineTo(464.47f, 416.74f);
		path.lineTo(558.95f, 385.69f);
		path.cubicTo(562.4f, 384.61f, 564.56f, 382.45f, 565.43f, 379.22f);
		path.cubicTo(566.5f, 375.55f, 566.07f, 372.42f, 564.14f, 369.83f);
		path.lineTo(505.89f, 289.58f);
		path.lineTo(564.14f, 209.35f);
		path.cubicTo(566.06f, 206.54f, 566.49f, 203.42f, 565.41f, 199.96f);
		path.moveTo(461.39f, 361.9f);
		path.cubicTo(451.57f, 384.88f, 438.31f, 404.72f, 421.59f, 421.43f);
		path.cubicTo(404.88f, 438.16f, 385.03f, 451.42f, 362.06f, 461.23f);
		path.cubicTo(339.08f, 471.05f, 314.98f, 475.95f, 289.74f, 475.95f);
		path.cubicTo(264.5f, 475.95f, 240.4f, 471.05f, 217.43f, 461.23f);
		path.cubicTo(194.45f, 451.42f, 174.6f, 438.16f, 157.89f, 421.43f);
		path.cubicTo(141.18f, 404.72f, 127.91f, 384.87f, 118.09f, 361.9f);
		path.cubicTo(108.28f, 338.93f, 103.38f, 314.82f, 103.38f, 289.58f);
		path.cubicTo(103.38f, 264.35f, 108.28f, 240.24f, 118.09f, 217.27f);
		path.cubicTo(127.91f, 194.29f, 141.17f, 174.46f, 157.89f, 157.73f);
		path.cubicTo(174.6f, 141.02f, 194.45f, 127.75f, 217.43f, 117.94f);
		path.cubicTo(240.39f, 108.13f, 264.5f, 103.22f, 289.74f, 103.22f);
		path.cubicTo(314.98f, 103.22f, 339.08f, 108.13f, 362.05f, 117.94f);
		path.cubicTo(385.02f, 127.75f, 404.87f, 141.02f, 421.59f, 157.73f);
		path.cubicTo(438.3f, 174.46f, 451.57f, 194.3f, 461.39f, 217.27f);
		path.cubicTo(471.2f, 240.23f, 476.11f, 264.35f, 476.11f, 289.58f);
		path.cubicTo(476.11f, 314.82f, 471.2f, 338.93f, 461.39f, 361.9f);
		// Geometry stays in design units until this transform; applying it after every point is
		// added sizes the whole shape to the box.
		path.transform(matrix);

		// Set after the paints are configured, because configurePaints resets the fill paint and
		// would clear the mode.
		if (useXfermode) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}

		// Outline mode runs only the stroke pass, with the shared VectorIcon color and width
		// replacing the transparent color; otherwise the path is filled and then stroked.
		if (VectorIcon.strokeOnly) {
			strokePaint.setColor(VectorIcon.strokeColor);
			strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
			canvas.drawPath(path, strokePaint);
		} else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		// Flags 4, 3, 1, 2 restore the transparent, butt-capped, mitered stroke for the next
		// group.
		configurePaints(4, 3, 1, 2);

		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();

		// The path is cleared and left empty before it is passed on with both paints.
		path.reset();
		path.transform(matrix);

		// Reapplied here because configurePaints just reset the fill paint.
		if (useXfermode) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		androidx.compose.ui.platform.z_2.f(canvas, path, fillPaint, path, strokePaint);

		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		configurePaints(4, 3, 1, 2);

		// Java evaluates the helper call first, so it acts on the canvas and fill paint before
		// configurePaints resets them; its integer result is read as the first flag, followed by
		// 3, 1 and 2.
		configurePaints(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);

		configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);

		// Each of these calls gives the helper the canvas and 4, then passes its result with 3, 1,
		// 2 and 0 as the flags.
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
		// Leaves the shared paints reset without flags once drawing ends.
		configurePaints();

		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
		// Reuses draw with the static strokeOnly flag raised for just this call and xfermode off;
		// lowering it afterwards lets later draw calls fill normally.
		strokeOnly = true;
		draw(canvas, width, height, x, y, false);
		strokeOnly = false;
	}
}
