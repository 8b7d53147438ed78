/*
 * Draws one vector shape from a 512x512 viewBox: a closed outer contour plus a small near-circular
 * loop inside it. The shape is scaled uniformly to fit the given width and height. All drawing
 * state (scale, matrix, path, both paints) lives in static fields shared by every instance and
 * every call, and each draw overwrites it. drawOutlined sets the static VectorIcon.strokeOnly
 * flag, delegates to draw, and clears the flag afterwards, so draw only needs to read the flag.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.animation.core.ValidationHelper;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

/**
  * Vector icon drawn from a 512x512 viewBox.
  */
public final class CloudIcon3 extends VectorIcon {

	/**
	 * Set at the start of each draw call; option 2 of applyPaintOptions reads it, so draw must set
	 * it before that option is applied.
	 */
	public static float scale;
	public static final Matrix matrix = new Matrix();
	public static final Path path = new Path();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();

	/**
	 * Resets fillPaint, sets the styles, then applies each option code in order, so a later code
	 * can override an earlier one; codes other than 0 to 4 are ignored, and with no arguments it
	 * only resets and restyles.
	 */
	public static void applyPaintOptions(Integer ... options) {
		CloudIcon3.fillPaint.reset();
		IconPaintHelper.setUpPaints(CloudIcon3.strokePaint, CloudIcon3.fillPaint, true, true);
		CloudIcon3.fillPaint.setStyle(Paint.Style.FILL);
		CloudIcon3.strokePaint.setStyle(Paint.Style.STROKE);

		for (int option : options) {
			switch(option) {
				case 0:
					CloudIcon3.fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 4:
					CloudIcon3.strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				case 3:
					CloudIcon3.strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 1:
					CloudIcon3.strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					// The miter limit follows the icon size, for example a scale of 0.5 gives a
					// limit of 2.
					CloudIcon3.strokePaint.setStrokeMiter(CloudIcon3.scale * 4f);
					break;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float width, float height, float maxWidth, float maxHeight, boolean useClearMode) {
		// Taking the smaller ratio keeps the aspect ratio: width 256 and height 1024 give ratios
		// 0.5 and 2, so scale is 0.5 and the icon fills 256x256.
		float widthRatio = width / 512f;
		float heightRatio = height / 512f;
		CloudIcon3.scale = widthRatio < heightRatio ? widthRatio : heightRatio;

		CloudIcon3.applyPaintOptions();

		// This is the first of three saves (here and below), matched by the three restores near
		// the end of draw.
		canvas.save();

		// Center the scaled viewBox inside the available area
		float scaledSize = CloudIcon3.scale * 512f;
		canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2f, maxWidth),
				androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2f, maxHeight));
		// Scale the matrix, used for scaling the paths
		CloudIcon3.matrix.reset();
		// The path is scaled through this matrix rather than through the canvas, so the canvas
		// keeps unscaled units for stroke width.
		CloudIcon3.matrix.setScale(CloudIcon3.scale, CloudIcon3.scale);

		canvas.save();
		// These settings match option codes 4, 3, 1 and 2, with the stroke colour fully
		// transparent.
		CloudIcon3.strokePaint.setColor(Color.argb(0, 0, 0, 0));
		CloudIcon3.strokePaint.setStrokeCap(Paint.Cap.BUTT);
		CloudIcon3.strokePaint.setStrokeJoin(Paint.Join.MITER);
		CloudIcon3.strokePaint.setStrokeMiter(CloudIcon3.scale * 4f);
		// This adds 4% about the translated origin, so the 512-unit viewBox spans about 532.5
		// scaled units.
		canvas.scale(1.04f, 1.04f);
		canvas.save();
		CloudIcon3.fillPaint.setColor(Color.parseColor("#000000"));
		// The path is static and reused, so it must be cleared before the contours are rebuilt.
		CloudIcon3.path.reset();
		// The outer contour ends exactly at this start point; a fill treats it as closed even
		// without close().
		CloudIcon3.path.moveTo(489.74f, 236.59f);
		CloudIcon3.path.cubicTo(489.14f, 233.99f, 487.52f, 231.8f,
				485.35f, 230.43f
		);
		CloudIcon3.path.cubicTo(486.8f, 228.22f, 487.34f, 225.46f,
				486.72f, 222.76f
		);
		CloudIcon3.path.cubicTo(485.67f, 218.21f, 481.66f, 215.14f,
				476.74f, 215.14f
		);
		CloudIcon3.path.cubicTo(476.16f, 215.14f, 475.57f, 215.18f,
				475f, 215.27f
		);
		CloudIcon3.path.cubicTo(465.85f, 216.69f, 457.42f, 217.4f,
				449.93f, 217.4f
		);
		CloudIcon3.path.cubicTo(449.93f, 217.4f, 449.93f, 217.4f,
				449.92f, 217.4f
		);
		CloudIcon3.path.cubicTo(403.81f, 217.4f, 391.82f, 191.48f,
				373.68f, 152.25f
		);
		CloudIcon3.path.cubicTo(369.99f, 144.26f, 366.16f, 136.01f,
				361.75f, 127.33f
		);
		CloudIcon3.path.cubicTo(354.91f, 113.89f, 343.41f, 101.29f,
				327.57f, 89.86f
		);
		CloudIcon3.path.cubicTo(313.07f, 79.42f, 295.25f, 70.16f,
				274.6f, 62.34f
		);
		CloudIcon3.path.cubicTo(235.93f, 47.73f, 190.07f, 39.35f,
				148.75f, 39.35f
		);
		CloudIcon3.path.cubicTo(126.65f, 39.35f, 107.31f, 41.7f,
				91.24f, 46.34f
		);
		CloudIcon3.path.cubicTo(73.84f, 51.37f, 61.1f, 58.8f,
				53.67f, 68.63f
		);
		CloudIcon3.path.cubicTo(24.76f, 106.91f, 71.4f, 132.45f,
				73.81f, 179.52f
		);
		CloudIcon3.path.cubicTo(48.73f, 158.17f, 20.13f, 145.62f,
				2.19f, 150.08f
		);
		CloudIcon3.path.cubicTo(1.35f, 150.29f, 0.63f, 150.82f,
				0.29f, 151.61f
		);
		CloudIcon3.path.cubicTo(-0.04f, 152.41f, 0.04f, 153.32f,
				0.51f, 154.05f
		);
		CloudIcon3.path.cubicTo(29.9f, 199.02f, 29.89f, 257.35f,
				0.49f, 302.63f
		);
		CloudIcon3.path.cubicTo(0.02f, 303.36f, -0.23f, 304.38f,
				0.29f, 305.08f
		);
		CloudIcon3.path.cubicTo(1.69f, 306.96f, 5.97f, 307.07f,
				7.93f, 307.07f
		);
		CloudIcon3.path.cubicTo(26.73f, 307.07f, 61.5f, 293.25f,
				73.92f, 275.52f
		);
		CloudIcon3.path.cubicTo(78.69f, 349.54f, -54.85f, 431.11f,
				205.35f, 390.81f
		);
		CloudIcon3.path.cubicTo(189.04f, 415.81f, 155.71f, 433.74f,
				161.04f, 445.38f
		);
		CloudIcon3.path.cubicTo(167.71f, 459.98f, 279.33f, 446.86f,
				306.4f, 372.85f
		);
		CloudIcon3.path.cubicTo(391.74f, 346.49f, 396.72f, 250.74f,
				479.24f, 250.74f
		);
		CloudIcon3.path.cubicTo(490.88f, 250.51f, 490.35f, 239.23f,
				489.74f, 236.59f
		);
		// Four cubics around the centre (357.16, 213.38), each 12.45 units from it, approximate a
		// circle.
		CloudIcon3.path.moveTo(357.16f, 225.83f);
		CloudIcon3.path.cubicTo(350.28f, 225.83f, 344.71f,
				220.26f, 344.71f, 213.38f
		);
		CloudIcon3.path.cubicTo(344.71f, 206.51f, 350.28f,
				200.93f, 357.16f, 200.93f
		);
		CloudIcon3.path.cubicTo(364.03f, 200.93f, 369.61f,
				206.51f, 369.61f, 213.38f
		);
		CloudIcon3.path.cubicTo(369.61f, 220.26f, 364.03f,
				225.83f, 357.16f, 225.83f
		);

		// Transform the path according to current scale
		CloudIcon3.path.transform(CloudIcon3.matrix);
		// The transfer modes are set only after the path is built and apply to both draws below.
		if (useClearMode) {
			CloudIcon3.fillPaint.setXfermode(this.clearXfermode);
			CloudIcon3.strokePaint.setXfermode(this.clearXfermode);
		}
		// In stroke-only mode the fill is skipped and the shared VectorIcon stroke colour and
		// width replace this icon's own stroke settings.
		if (VectorIcon.strokeOnly) {
			CloudIcon3.strokePaint.setColor(VectorIcon.strokeColor);
			CloudIcon3.strokePaint.setStrokeWidth(VectorIcon.strokeWidth);
			canvas.drawPath(CloudIcon3.path, CloudIcon3.strokePaint);
		}
		else {
			// The fill is drawn first so the stroke lies on top; here the stroke paint still
			// carries the transparent colour set earlier.
			canvas.drawPath(CloudIcon3.path, CloudIcon3.fillPaint);
			canvas.drawPath(CloudIcon3.path, CloudIcon3.strokePaint);
		}
		// Pops the save made just before the path was built.
		canvas.restore();
		CloudIcon3.applyPaintOptions(4, 3, 1, 2);
		// The first argument is the int returned by the helper, which applyPaintOptions treats as
		// an option code; the trailing 0 runs last, so the fill ends black.
		CloudIcon3.applyPaintOptions(ValidationHelper.applyPaintColor("#000000", CloudIcon3.fillPaint, canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		CloudIcon3.applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
		// Pops the save made before the stroke settings and the 1.04 scale.
		canvas.restore();
		// Leaves both paints in their base state for the next call.
		CloudIcon3.applyPaintOptions();
		// Pops the outermost save, undoing the centring translation.
		canvas.restore();
	}

	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float maxWidth, float maxHeight) {
		// The flag is static, so any icon drawing during this call also sees stroke-only mode
		// until it is cleared below.
		VectorIcon.strokeOnly = true;
		this.draw(canvas, width, height, maxWidth, maxHeight, false);
		VectorIcon.strokeOnly = false;
	}
}
