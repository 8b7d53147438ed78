/*
 * Draws a filled rectangle, designed in a 509 by 512 unit box and fitted to the given size, using
 * static paints, a static path, a static matrix and a static scale shared by all instances. draw
 * computes the scale and centers the shape with a translation. It then builds the outline in
 * design units, scales the path by the matrix, draws it, and restores both saved canvas states.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import androidx.compose.ui.semantics.IconPathHelper;
import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class RoundedSquareIcon extends VectorIcon {
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();

	public static float scale;

	// Resets both paints, then applies the listed stroke options (0 join, 1 miter, 2 cap, 3 transparent color).
	public static void applyPaintOptions(Integer... operations) {
		// Resetting fillPaint clears anything set on it before, so the clear transfer mode has to
		// be applied after this runs, as draw does.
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
		var scaleW = w / 509f;
		var scaleH = h / 512f;
		// For a 509 by 1024 area, scaleW is 1 and scaleH is 2, so scale is 1 and the shape spans
		// the width.
		scale = (scaleW < scaleH) ? scaleW : scaleH;
		applyPaintOptions();
		canvas.save();
		canvas.translate(o0_2.a(scale, 509.0F, w, 2.0F, x), o0_2.a(scale, 512.0F, h, 2.0F, y));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
			// Clear mode is applied between the first applyPaintOptions call and the drawing; the
			// later applyPaintOptions call resets fillPaint and drops it from the fill again.
			if (clear) {
				fillPaint.setXfermode(this.clearXfermode);
				strokePaint.setXfermode(this.clearXfermode);
			}
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0F);
		CanvasTransforms.applyTransform(canvas, 0.0f, scale * 0.2f, 1.0f, 1.0f);
		// Each quadTo below ends at the point it starts from and adds a zero-length segment, so
		// the outline is a plain rectangle 361.66 wide and 362.87 tall in design units.
		IconPathHelper.startWithLine(path, 72.73f, 74.72f, 434.39f, 74.72f);
		path.quadTo(434.39f, 74.72f, 434.39f, 74.72f);
		path.lineTo(434.39f, 437.59f);
		path.quadTo(434.39f, 437.59f, 434.39f, 437.59f);
		path.lineTo(72.73f, 437.59f);
		path.quadTo(72.73f, 437.59f, 72.73f, 437.59f);
		path.lineTo(72.73f, 74.72f);
		path.quadTo(72.73f, 74.72f, 72.73f, 74.72f);
		// The outline is scaled only after it is fully built; at scale 0.5 the rectangle becomes
		// about 180.83 by 181.44.
		path.transform(matrix);
		z_2.f(canvas, path, fillPaint, path, strokePaint);
		applyPaintOptions(3, 2, 0, 1);
		// Restores the state saved before applyTransform so that transform does not carry over to
		// the outer level.
		canvas.restore();
		applyPaintOptions();
		canvas.restore();
	}
}
