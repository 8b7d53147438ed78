/*
 * Draws a filled band with curved top and bottom edges, designed in a 513 by 266 unit box, scaled
 * uniformly to fit the given width and height and offset by x and y. The fill paint, stroke paint,
 * path, matrix and scale are static and shared by every instance, so draw must set scale before
 * applyPaintOptions reads it for the miter. The path is built in design units and then scaled by
 * the matrix, while the canvas carries the translation. Two nested save and restore pairs undo the
 * translation and the extra transform before returning.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import drawing.CanvasTransforms;
import com.applovin.impl.IconPaintHelper;

public final class CloudIcon2 extends VectorIcon {
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();

	public static float scale;

	// Resets both paints, then applies the listed stroke options (0 join, 1 miter, 2 cap, 3 transparent color).
	public static void applyPaintOptions(Integer... operations) {
		// fillPaint is reset on every call, so any color or transfer mode set on it earlier,
		// including the clear mode, is dropped. Options 0 to 3 only touch strokePaint, and other
		// values fall through the switch unchanged.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);

		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		for(int operation : operations) {
			switch(operation) {
				case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);

				// The miter limit follows the current scale, so scale 0.5 gives a limit of 2;
				// scale must already hold this draw's value.
				case 1 -> strokePaint.setStrokeMiter(scale * 4.0f);

				case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);

				case 3 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, float w, float h, float x, float y, boolean clear) {
		var scaleW = w / 513f;
		var scaleH = h / 266f;
		// Takes the smaller ratio so the whole shape fits while keeping its aspect: for w 1026 and
		// h 266, scaleW is 2 and scaleH is 1, so scale is 1 and the shape fills the height.
		scale = (scaleW < scaleH) ? scaleW : scaleH;
		applyPaintOptions();
		canvas.save();
		canvas.translate(o0_2.a(scale, 513.0f, w, 2.0f, x), o0_2.a(scale, 266.0f, h, 2.0f, y));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// Alpha 0 makes the stroke invisible, so only the fill shows in this pass.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0F);
		CanvasTransforms.applyTransform(canvas, scale * 0.7f, 0.0f, 1.0f, 1.0f);
		fillPaint.setColor(Color.parseColor("#020202"));
		// Clear mode is set after the earlier applyPaintOptions call, since that call resets
		// fillPaint and would drop it.
		if (clear) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
		// The path is static and reused across draws, so it is emptied before the outline is
		// rebuilt.
		path.reset();
		path.moveTo(0.0f, 80.87f);
		path.cubicTo(0.0f, 80.87f, 48.14f, 94.08f, 123.9f, 74.96f);
		path.cubicTo(183.86f, 60.36f, 239.47f, 28.22f, 264.32f, 18.22f);
		path.cubicTo(307.24f, -0.8f, 334.35f, -1.15f, 358.16f, 0.76f);
		path.cubicTo(391.7f, 2.32f, 431.08f, 13.48f, 452.17f, 21.27f);
		path.cubicTo(464.31f, 25.18f, 476.33f, 30.01f, 486.35f, 34.31f);
		path.cubicTo(502.16f, 41.11f, 513.12f, 46.75f, 513.12f, 46.75f);
		path.lineTo(513.01f, 228.99f);
		path.cubicTo(513.01f, 228.99f, 432.85f, 186.63f, 371.73f, 180.83f);
		path.cubicTo(319.46f, 178.02f, 293.83f, 181.59f, 247.78f, 207.83f);
		path.cubicTo(210.9f, 226.35f, 180.13f, 241.11f, 125.95f, 257.07f);
		path.cubicTo(107.34f, 261.83f, 52.45f, 272.65f, 0.17f, 262.74f);
		path.cubicTo(0.52f, 263.09f, 0.0f, 80.87f, 0.0f, 80.87f);
		// Scaling the path points rather than the canvas means the stroke width is not multiplied
		// by scale.
		path.transform(matrix);
		z_2.f(canvas, path, fillPaint, path, strokePaint);
		// Resets the paints again and returns the stroke to transparent color, butt cap, miter
		// join and scaled miter before the inner state is restored.
		applyPaintOptions(3, 2, 0, 1);
		fillPaint.setColor(Color.parseColor("#020202"));
		canvas.restore();
		applyPaintOptions();
		// Pops the outer save, undoing the centering translation.
		canvas.restore();
	}
}
