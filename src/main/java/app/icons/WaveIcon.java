/*
 * Draws a filled shape with a wavy top edge and a straight bottom edge, designed in a 511 by 204
 * unit box and fitted and offset into the given area. draw first prepares the shared static
 * paints, path, matrix and scale. It then builds the outline in design units, scales it by the
 * matrix, and passes it to z_2.f together with both paints. Finally the paints and the canvas are
 * reset.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import com.applovin.impl.IconPaintHelper;

public final class WaveIcon extends VectorIcon {
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();

	public static float scale;

	// Resets both paints, then applies the listed stroke options (0 join, 1 miter, 2 cap, 3 transparent color).
	public static void applyPaintOptions(Integer... operations) {
		// Because fillPaint is reset on each call, the clear mode has to come after the last call
		// that precedes drawing, as draw arranges.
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
		var scaleW = w / 511f;
		var scaleH = h / 204f;
		// With w 511 and h 408, scaleW is 1 and scaleH is 2, so scale is 1 and the shape keeps its
		// 511 by 204 proportions.
		scale = (scaleW < scaleH) ? scaleW : scaleH;
		applyPaintOptions();
		canvas.save();
		canvas.translate(o0_2.a(scale, 511.0f, w, 2.0f, x), o0_2.a(scale, 204.0f, h, 2.0f, y));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// The stroke is made fully transparent, so only the fill is visible in this pass.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0F);
		canvas.scale(1.0f, 1.0f);
		// This third save is balanced by the restore in z_2.f; removing either shifts which
		// state the final restores return to.
		canvas.save();
		path.reset();
		path.moveTo(0.0f, 82.12f);
		path.cubicTo(0.0f, 82.12f, 48.44f, 95.78f, 123.99f, 76.72f);
		path.cubicTo(184.68f, 60.35f, 230.81f, 34.88f, 263.54f, 18.61f);
		path.cubicTo(304.62f, -2.06f, 332.08f, -0.02f, 358.03f, 0.11f);
		path.cubicTo(391.48f, 1.67f, 427.95f, 12.91f, 449.81f, 21.64f);
		path.cubicTo(461.92f, 25.54f, 474.94f, 31.4f, 484.93f, 35.7f);
		path.cubicTo(500.69f, 42.47f, 511.51f, 48.26f, 511.51f, 48.26f);
		path.lineTo(511.51f, 204.2f);
		// Control points lying on y 204.2 keep the bottom edge straight from x 511.51 back to
		// 0.17.
		path.cubicTo(511.51f, 204.2f, 87.47f, 204.2f, 0.17f, 204.2f);
		path.cubicTo(0.52f, 204.55f, 0.0f, 82.12f, 0.0f, 82.12f);
		// Scaling is applied once to the finished outline; at scale 2 the bottom edge moves to y
		// 408.4.
		path.transform(matrix);
		// Clear mode is set after the path is ready and after applyPaintOptions, which would
		// otherwise drop it from fillPaint.
		if (clear) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
		z_2.f(canvas, path, fillPaint, path, strokePaint);
		applyPaintOptions(3, 2, 0, 1);
		canvas.restore();
		applyPaintOptions();
		// This final restore returns to the state before the centering translation.
		canvas.restore();
	}
}
