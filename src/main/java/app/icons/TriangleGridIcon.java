/*
 * Draws eight closed triangle-like regions, designed in a 417 by 417 unit box and fitted and
 * offset into the given area, either filled or, through drawOutlined, stroked only. draw first
 * sets up the shared static paints, path, matrix and scale. It then builds the path in design
 * units and scales it by the matrix. The four canvas.save calls are matched by four canvas.restore
 * calls at the end. The inherited strokeOnly, strokeColor and strokeWidth fields choose the
 * outlined branch.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.semantics.IconPathHelper;
import com.applovin.impl.IconPaintHelper;

public final class TriangleGridIcon extends VectorIcon {
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();

	public static float scale;

	// Resets both paints, then applies the listed stroke options (0 join, 1 miter, 2 cap, 3 transparent color).
	public static void applyPaintOptions(Integer... operations) {
		// fillPaint loses its earlier settings on every call, so the clear transfer mode is set
		// only after the last call that comes before drawing.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		for(int operation : operations) {
			switch(operation) {
				case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);

				case 1 -> strokePaint.setStrokeMiter(scale * 4.0f);

				case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);

				case 3 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float w, float h, float x, float y, boolean clear) {
		var scaleW = w / 417f;
		var scaleH = h / 417f;
		// The box is square, so scale follows the shorter side; w 834 and h 417 give scale 1.
		scale = (scaleW < scaleH) ? scaleW : scaleH;
		applyPaintOptions();
		canvas.save();
		// At scale 1 the scaled width and height are both 417; these sizes go to centerOffset
		// together with the divisor 2.
		float scaledWidth = 417.0f * scale;
		float startX = androidx.compose.animation.ScaleHelper.centerOffset(w, scaledWidth, 2.0f, x);
		float scaledHeight = 417.0f * scale;
		canvas.translate(startX, androidx.compose.animation.ScaleHelper.centerOffset(h, scaledHeight, 2.0f, y));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// Alpha 0 keeps the stroke invisible in the filled branch; the outlined branch overrides
		// this color.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0f);
		canvas.scale(1.0f, 1.0f);
		canvas.save();
		canvas.save();
		// Each subpath below is closed separately, so the fill treats them as distinct regions
		// rather than one connected outline.
		IconPathHelper.startWithLine(path, 333.23f, 39.55f, 278.31f, 122.56f);
		path.lineTo(221.55f, 39.55f);
		path.lineTo(333.23f, 39.55f);
		path.close();
		path.moveTo(269.59f, 141.54f);
		path.lineTo(147.76f, 141.54f);
		path.lineTo(208.67f, 373.21f);
		path.lineTo(269.59f, 141.54f);
		path.close();
		path.moveTo(151.82f, 127.94f);
		path.lineTo(265.51f, 127.94f);
		path.lineTo(208.66f, 44.79f);
		path.lineTo(151.82f, 127.94f);
		path.close();
		path.moveTo(139.03f, 122.56f);
		path.lineTo(195.79f, 39.55f);
		path.lineTo(84.12f, 39.55f);
		path.lineTo(139.03f, 122.56f);
		path.close();
		path.moveTo(195.76f, 377.58f);
		path.lineTo(133.7f, 141.54f);
		path.lineTo(0.0f, 141.54f);
		path.lineTo(195.76f, 377.58f);
		path.close();
		path.moveTo(0.19f, 127.94f);
		path.lineTo(126.29f, 127.94f);
		path.lineTo(71.36f, 44.91f);
		path.lineTo(0.19f, 127.94f);
		path.close();
		path.moveTo(345.89f, 45.06f);
		path.lineTo(291.05f, 127.95f);
		path.lineTo(416.94f, 127.95f);
		path.lineTo(345.89f, 45.06f);
		path.close();
		// This last subpath ends at y 141.55 rather than its starting 141.54, and close adds the
		// short join back to the start.
		path.moveTo(283.64f, 141.54f);
		path.lineTo(221.58f, 377.56f);
		path.lineTo(417.13f, 141.55f);
		path.lineTo(283.64f, 141.55f);
		path.close();
		// All eight subpaths are scaled together after building; at scale 0.5 the right tip at x
		// 417.13 lands at about 208.57.
		path.transform(matrix);
			// Clear mode is applied after the last applyPaintOptions call that precedes drawing,
			// because that method resets fillPaint.
			if (clear) {
				fillPaint.setXfermode(this.clearXfermode);
				strokePaint.setXfermode(this.clearXfermode);
			}

			// Outlined mode draws only the stroke, with the inherited color and width replacing
			// the transparent color set above. Otherwise the fill is drawn first and the
			// transparent stroke is drawn over it.
			if (strokeOnly) {
				strokePaint.setColor(strokeColor);
				strokePaint.setStrokeWidth(strokeWidth);
				canvas.drawPath(path, strokePaint);

			} else {
				canvas.drawPath(path, fillPaint);
				canvas.drawPath(path, strokePaint);
			}
		canvas.restore();
		// Each applyPaintOptions call resets fillPaint again and reapplies transparent color, butt
		// cap, miter join and scaled miter to the stroke.
		applyPaintOptions(3, 2, 0, 1);
		canvas.restore();
		applyPaintOptions(3, 2, 0, 1);
		// The first option in each of these calls is whatever emptyGroup returns for this canvas;
		// it changes the stroke only if it lies in 0 to 3.
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		applyPaintOptions(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
		// The last two restores pop the inner save and then the outer one, removing the centering
		// translation.
		canvas.restore();
		applyPaintOptions();
		canvas.restore();
	}


	/**
	 * Sets strokeOnly around a normal draw with clear false, so the outlined branch is taken for
	 * this one call and later draws fill again.
	 */
	@Override
	public final void drawOutlined(Canvas canvas, float w, float h, float x, float y) {
		strokeOnly = true;
		draw(canvas, w, h, x, y, false);
		strokeOnly = false;
	}
}
