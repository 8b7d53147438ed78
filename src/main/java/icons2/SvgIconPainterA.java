/*
 * Paints one path onto an Android Canvas inside a 512-unit square that is scaled to fit the given
 * size. draw sets the shared static scale first, because configurePaints reads it for the miter
 * limit. It then moves the canvas, rebuilds iconPath, maps it through iconMatrix and paints it.
 * The static paints, path and matrix are shared by every instance and call, so draw resets each
 * before use. drawOutlined reuses draw with the inherited strokeOnly flag raised.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.compose.animation.ScaleHelper;
import androidx.compose.animation.core.ValidationHelper;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.PaintSteps;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public final class SvgIconPainterA extends VectorIcon {

	/**
	 * Written by each draw before configurePaints runs, since option 2 multiplies it by 4; before
	 * the first draw it is 0.
	 */
	public static float scale;
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path iconPath = new Path();
	public static final Matrix iconMatrix = new Matrix();

	// Resets both paints, then applies each numbered style option in order.
	public static void configurePaints(Integer... objects) {
		// fillPaint is reset on every call, so its options from an earlier call do not carry over;
		// the two setStyle calls come after the helper, so FILL and STROKE hold whatever it set.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Options apply in argument order and values outside 0 to 4 match no case and are ignored.
		// A null element throws NullPointerException when the switch unboxes it. With no arguments
		// only the reset, helper and styles apply.
		for (Integer objectArg : objects) {
			switch (objectArg) {

				case 0:
					fillPaint.setColor(Color.parseColor(
							"#000000"));
					break;

				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;

				case 2:
					// The miter limit grows with scale, e.g. scale 0.25 gives a limit of 1.0.
					strokePaint.setStrokeMiter(scale * 4.0f);
					break;

				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;

				case 4:
					// A fully transparent stroke, so in a fill-and-stroke draw only the fill
					// shows.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float width, float height, float paddingLeft, float paddingTop, boolean clear) {
		// The smaller of the two ratios keeps the 512 square inside both sides. For example,
		// 256x128 gives 0.5 and 0.25, so scale is 0.25 and the icon is 128 units wide.
		float scaleX = width / 512.0f;
		float scaleY = height / 512.0f;
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		configurePaints();
		// The three saves in this method pair with the three restores after the path is drawn, so
		// the caller's canvas state comes back unchanged.
		canvas.save();
		float iconSize = 512.0f * scale;
		canvas.translate(
				ScaleHelper.centerOffset(width, iconSize, 2.0f, paddingLeft),
				ScaleHelper.centerOffset(height, iconSize, 2.0f, paddingTop)
		);
		iconMatrix.reset();
		// The matrix is reset just before this call, so nothing from an earlier draw stays in it.
		IconTransformHelper.applyScale(scale, 3.46f, iconMatrix, canvas);
		// Gives the stroke the same state that options 4, 3, 1 and 2 would, without calling
		// configurePaints, which would reset fillPaint.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor(
				"#000000"));
		// The outline starts and ends at (143.37, 47.07) with no close(); a fill still treats it
		// as closed, while the stroke leaves two ends with BUTT caps.
		iconPath.reset();
		iconPath.moveTo(143.37f, 47.07f);
		iconPath.cubicTo(116.37f, -11.15f, 30.44f, 2.2f, 30.44f, 2.2f);
		iconPath.cubicTo(30.44f, 2.2f, -24.09f, 69.94f, 12.82f, 122.43f);
		iconPath.cubicTo(39.16f, 159.88f, 82.18f, 130.97f, 84.72f, 103.24f);
		iconPath.cubicTo(101.76f, 125.07f, 98.99f, 140.88f, 98.85f, 141.55f);
		iconPath.cubicTo(98.34f, 144.0f, 99.91f, 146.41f, 102.36f, 146.93f);
		iconPath.cubicTo(103.5f, 147.17f, 104.63f, 146.96f, 105.57f, 146.42f);
		iconPath.cubicTo(106.64f, 145.8f, 107.46f, 144.74f, 107.74f, 143.42f);
		iconPath.cubicTo(107.91f, 142.6f, 111.29f, 124.92f, 94.51f, 101.27f);
		iconPath.cubicTo(120.36f, 109.25f, 161.7f, 86.6f, 143.37f, 47.07f);
		iconPath.transform(iconMatrix);
		if (clear) {
			// fillPaint loses this xfermode again at the reset in the closing configurePaints()
			// call.
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// Outlined mode uses the inherited strokeColor and strokeWidth and skips the fill;
		// otherwise the fill is drawn first and the transparent stroke on top.
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		} else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		// Each configurePaints call begins with a reset, so after this run the paints hold only
		// what the last call and the final configurePaints() set. Each helper receives the canvas,
		// and its result is read as the first option.
		configurePaints(4, 3, 1, 2);
		configurePaints(PaintSteps.applyColor(
				"#000000",
				fillPaint,
				canvas,
				4
		), 3, 1, 2);
		configurePaints(ValidationHelper.applyPaintColor(
				"#000000",
				fillPaint,
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		configurePaints(IconCanvasHelper.emptyGroup(
				canvas,
				4
		), 3, 1, 2, 0);
		canvas.restore();
		// Leaves both paints reset with their default styles for the next user of the shared
		// statics.
		configurePaints();
		canvas.restore();
	}

	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float paddingLeft, float paddingTop) {
		// The flag is cleared after draw returns, and clear is passed as false, so outlines never
		// use the clear mode.
		strokeOnly = true;
		SvgIconPainterA.this.draw(
				canvas, width, height, paddingLeft, paddingTop, false
		);
		strokeOnly = false;
	}

}
