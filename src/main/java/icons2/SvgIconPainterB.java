/*
 * Paints one path onto an Android Canvas inside a 512-unit square scaled to the smaller of the two
 * size ratios. draw must set the shared static scale before configurePaints, whose option 2 reads
 * it. It then moves the canvas, builds iconPath from straight and curved segments, maps it through
 * iconMatrix and draws it with fill and stroke or stroke only. The paints, path and matrix are
 * static and shared by all instances, so draw resets each before use. drawOutlined calls draw once
 * with the inherited strokeOnly flag set.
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

public final class SvgIconPainterB extends VectorIcon {

	/**
	 * Set at the start of each draw and read later by configurePaints option 2; it is 0 until the
	 * first draw.
	 */
	public static float scale;
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path iconPath = new Path();
	public static final Matrix iconMatrix = new Matrix();

	// Resets both paints, then applies each numbered style option in order.
	public static void configurePaints(Integer... objects) {
		// Only fillPaint is reset here, so its options never carry over from one call to the next;
		// styles are set after the helper so FILL and STROKE always end up in place.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Options are applied in the order passed. Values other than 0 to 4 fall through the
		// switch with no effect. A null element throws NullPointerException on unboxing. An empty
		// call applies only the reset, helper and styles.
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
					// The miter limit grows with scale, e.g. scale 2 gives a limit of 8.
					strokePaint.setStrokeMiter(scale * 4.0f);
					break;

				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;

				case 4:
					// Alpha 0 makes the stroke invisible, so the normal draw shows only the black
					// fill.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float width, float height, float paddingLeft, float paddingTop, boolean clear) {
		// Fits the 512 square using the smaller ratio, so the aspect ratio is kept. For example,
		// 1024x512 gives scale 1 and a centred 512-wide icon.
		float scaleX = width / 512.0f;
		float scaleY = height / 512.0f;
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		configurePaints();
		// Three saves here pair with the three restores that follow the drawing. Dropping any one
		// of them leaves the caller's canvas transformed.
		canvas.save();
		// iconSize equals the smaller side. For example, 300x600 gives scale 300 / 512 ≈ 0.586 and
		// an iconSize of 300.
		float iconSize = 512.0f * scale;
		canvas.translate(
				ScaleHelper.centerOffset(width, iconSize, 2.0f, paddingLeft),
				ScaleHelper.centerOffset(height, iconSize, 2.0f, paddingTop)
		);
		// Reset before the helper call so a matrix from an earlier draw never compounds with this
		// one.
		iconMatrix.reset();
		IconTransformHelper.applyScale(scale, 20.27f, iconMatrix, canvas);
		// Sets the stroke state that options 4, 3, 1 and 2 would give, while leaving the fill
		// colour untouched.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor(
				"#000000"));
		// The path is rebuilt on every draw. Many curves take their first control point at their
		// own start, as here, where the segment begins and first bends at (15.36, 9.69).
		iconPath.reset();
		iconPath.moveTo(15.36f, 9.69f);
		iconPath.cubicTo(15.36f, 9.69f, 14.61f, 10.8f, 14.29f, 9.69f);
		iconPath.cubicTo(13.98f, 8.58f, 12.95f, 4.74f, 12.53f, 4.46f);
		iconPath.cubicTo(12.12f, 4.19f, 12.12f, 4.19f, 12.12f, 4.19f);
		iconPath.cubicTo(12.12f, 4.19f, 12.04f, 5.69f, 11.52f, 5.49f);
		iconPath.cubicTo(11.01f, 5.29f, 7.21f, 3.28f, 6.89f, 2.84f);
		// A straight segment; the one at the second lineTo below is the only other.
		iconPath.lineTo(6.57f, 2.44f);
		iconPath.cubicTo(6.57f, 2.44f, 6.93f, 5.77f, 6.06f, 5.06f);
		iconPath.cubicTo(6.06f, 5.06f, 7.17f, 7.83f, 3.49f, 8.11f);
		iconPath.cubicTo(3.49f, 8.11f, 4.67f, 11.19f, 8.04f, 12.86f);
		iconPath.cubicTo(8.04f, 12.86f, 9.19f, 14.64f, 7.09f, 14.36f);
		iconPath.cubicTo(7.09f, 14.36f, 4.16f, 13.96f, 3.76f, 13.61f);
		iconPath.cubicTo(3.76f, 13.61f, 2.22f, 16.62f, 0.0f, 16.74f);
		iconPath.cubicTo(0.0f, 16.74f, 2.66f, 18.24f, 2.34f, 20.89f);
		iconPath.cubicTo(2.34f, 20.89f, 7.44f, 20.93f, 7.25f, 21.72f);
		iconPath.cubicTo(7.05f, 22.52f, 6.69f, 23.32f, 6.69f, 23.32f);
		iconPath.cubicTo(6.69f, 23.32f, 11.4f, 22.4f, 12.12f, 21.13f);
		iconPath.cubicTo(12.12f, 21.13f, 13.1f, 22.12f, 13.19f, 23.07f);
		iconPath.cubicTo(13.19f, 23.07f, 15.88f, 22.48f, 15.64f, 20.77f);
		iconPath.cubicTo(15.64f, 20.77f, 16.91f, 21.72f, 17.07f, 23.32f);
		iconPath.lineTo(17.62f, 22.95f);
		iconPath.cubicTo(17.62f, 22.95f, 17.3f, 21.29f, 16.16f, 19.98f);
		iconPath.cubicTo(16.16f, 19.98f, 15.64f, 18.67f, 16.94f, 19.35f);
		iconPath.cubicTo(16.94f, 19.35f, 20.03f, 20.38f, 22.64f, 18.52f);
		iconPath.cubicTo(22.64f, 18.52f, 19.76f, 17.57f, 19.64f, 16.54f);
		iconPath.cubicTo(19.64f, 16.54f, 25.03f, 13.21f, 25.26f, 11.0f);
		iconPath.cubicTo(25.26f, 11.0f, 23.32f, 11.19f, 22.29f, 10.36f);
		iconPath.cubicTo(22.29f, 10.36f, 20.98f, 9.97f, 22.68f, 5.57f);
		iconPath.cubicTo(22.68f, 5.57f, 21.46f, 6.3f, 21.06f, 1.94f);
		iconPath.cubicTo(21.06f, 1.94f, 18.01f, 6.6f, 16.55f, 5.02f);
		// Ends back at the start point (15.36, 9.69) without close(): the fill closes it
		// implicitly, and the stroke keeps two BUTT-capped ends.
		iconPath.cubicTo(16.55f, 5.02f, 15.16f, 8.07f, 15.36f, 9.69f);
		iconPath.transform(iconMatrix);
		// The clear xfermode stays on the paints until a reset; fillPaint's is removed by the
		// configurePaints() at the end.
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// With strokeOnly, the inherited strokeColor and strokeWidth replace the transparent
		// stroke and no fill is drawn.
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		} else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		// Every configurePaints call starts by resetting fillPaint, so this run only fixes the
		// state left by its last call. Each helper gets the canvas and fillPaint or the canvas
		// alone, and its result becomes the first option.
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
		// Restores default paint state after the drawing, before the outermost restore.
		configurePaints();
		canvas.restore();
	}

	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float paddingLeft, float paddingTop) {
		// Raised only for this one draw, with clear passed as false, and lowered again once draw
		// returns.
		strokeOnly = true;
		SvgIconPainterB.this.draw(
				canvas, width, height, paddingLeft, paddingTop, false
		);
		strokeOnly = false;
	}

}
