/*
 * Draws a fixed vector icon, made of nine outlines laid out in a 512-unit design square, onto an
 * Android Canvas at any size. draw derives one scale factor and moves and scales the canvas. For
 * each outline it then builds the shared path, maps it through the shared matrix, and paints it
 * either with the fill paint followed by the stroke paint, or, in outline mode, with the stroke
 * alone. applyPaintFlags restyles the two shared paints between outlines so each shape starts from
 * the same presets, and drawOutlined wraps draw to turn outline mode on for one call. The paints,
 * path, matrix and scale are static, so every instance and call shares them and draws must not
 * interleave.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;

import drawing.PathDrawer;
import app.icons.VectorIcon;
import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

/**
 * Extends VectorIcon; the inherited strokeOnly, strokeColor, strokeWidth and clearXfermode members
 * decide how each outline is painted.
 */
public final class IconPainter extends VectorIcon {

	/**
	 * Paints each outline's interior; applyPaintFlags fully resets it and sets FILL before any
	 * preset runs.
	 */
	public static final Paint fillPaint = new Paint();
	/**
	 * Paints each outline's edge; applyPaintFlags does not reset it, so its cap, join, miter and
	 * colour carry over unless setUpPaints or a preset replaces them.
	 */
	public static final Paint strokePaint = new Paint();
	/**
	 * Reused for every outline: coordinates are written in design units and then mapped in place
	 * through iconMatrix before drawing.
	 */
	public static final Path iconPath = new Path();
	/**
	 * Reset at the start of each draw, then passed to IconTransformHelper.applyScale with the
	 * current scale and 1.22.
	 */
	public static final Matrix iconMatrix = new Matrix();
	/**
	 * Device pixels per design unit, set by draw; it starts at 0, so running preset 2 before any
	 * draw gives a miter limit of 0.
	 */
	public static float scale;

	// Resets both paints, then applies each numbered preset in order.
	public static void applyPaintFlags(Integer ... flags) {
		// Only the fill paint is reset here; the stroke paint keeps its earlier settings except
		// where setUpPaints or presets 1 to 4 change them.
		fillPaint.reset();
		IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Each element is unboxed, so a null element throws NullPointerException. Values outside 0
		// to 4 match no case and are ignored, presets run in the order given, and a repeated value
		// simply reapplies.
		for (int flag : flags) {
			switch(flag) {
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					// Scales with the icon: at scale 0.5 the miter limit is 2.0.
					strokePaint.setStrokeMiter(4.0f * scale);
					break;
				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 4:
					// Alpha 0 makes the stroke fully transparent, so in fill mode the stroke pass
					// adds no colour of its own.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	/**
	 * Draws all nine outlines into a width by height box; clear gives every outline the inherited
	 * clear blend mode before it is drawn.
	 */
	@Override
	public final void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clear) {
		// Uniform fit: for 256 by 128 the two ratios are 0.5 and 0.25, so scale is 0.25 and the
		// 512-unit design covers 128 by 128, limited by the smaller side.
		scale = Math.min(width / 512.0f, height / 512.0f);
		// No presets are passed, so the paints get only the base reset and styles before the first
		// outline.
		applyPaintFlags();
		// The translation below stays in effect until later restores pop this save.
		canvas.save();
		// ScaleHelper.centerOffset receives each view dimension, the scaled design size (512 times
		// scale, 128 in the example above), 2 and the caller's offset.
		canvas.translate(
			androidx.compose.animation.ScaleHelper.centerOffset(width, 512.0f * scale, 2.0f, offsetX),
			androidx.compose.animation.ScaleHelper.centerOffset(height, 512.0f * scale, 2.0f, offsetY)
		);
		iconMatrix.reset();
		IconTransformHelper.applyScale(scale, 1.22f, iconMatrix, canvas);
		// Sets the same stroke presets that applyPaintFlags(4,3,1,2) sets before the later
		// outlines.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4.0f * scale);
		// Three nested saves; each restore after an outline pops the innermost save still on the
		// stack.
		canvas.save();
		canvas.save();
		canvas.save();
		// Preset 0's black fill, set inline for the first outline.
		fillPaint.setColor(Color.parseColor("#000000"));
		// First outline, in design units; the path ends on its own starting point, 54.73,134.58.
		IconPathHelper.startWithLine(iconPath, 54.73f, 134.58f, 55.13f, 137.52f);
		iconPath.cubicTo(61.08f, 145.31f, 74.52f, 160.79f, 97.61f, 176.85f);
		iconPath.lineTo(102.11f, 175.5f);
		iconPath.cubicTo(109.81f, 156.23f, 123.58f, 128.08f, 135.0f, 111.55f);
		iconPath.lineTo(135.06f, 111.46f);
		iconPath.cubicTo(177.93f, 44.35f, 232.95f, 22.33f, 271.55f, 15.66f);
		iconPath.lineTo(271.98f, 9.86f);
		iconPath.cubicTo(258.12f, 5.31f, 244.09f, 2.42f, 229.09f, 1.02f);
		iconPath.cubicTo(223.12f, 0.46f, 217.71f, 0.0f, 212.03f, 0.0f);
		iconPath.cubicTo(204.49f, 0.0f, 197.19f, 0.85f, 189.04f, 2.66f);
		iconPath.cubicTo(163.79f, 8.29f, 139.98f, 22.49f, 114.13f, 47.34f);
		iconPath.cubicTo(86.81f, 73.61f, 67.44f, 102.01f, 54.88f, 134.2f);
		iconPath.lineTo(54.73f, 134.58f);
		// Maps the design coordinates through iconMatrix in place, so the path is already scaled
		// when drawn; every outline repeats this step.
		iconPath.transform(iconMatrix);
		// Both paints take clearXfermode before this outline is drawn; the fill paint's reset in
		// applyPaintFlags later removes it from that paint.
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// Outline mode draws only the edge, using the inherited colour and width in place of the
		// presets' transparent stroke.
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			// Fill first, then the stroke on top; with preset 4 the stroke is transparent, so the
			// fill is the visible shape.
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		// Pops a save so the next outline starts from the enclosing canvas state.
		canvas.restore();
		// Preset 0 is left out here, so the next outline's fill colour is not set by this call;
		// o0_2.i then receives the colour string, the fill paint, the canvas and the path.
		applyPaintFlags(4,3,1,2);
		o0_2.i("#000000", fillPaint, canvas, iconPath);
		// Second outline, started with a plain moveTo after o0_2.i rather than through a start
		// helper.
		iconPath.moveTo(100.93f, 291.18f);
		iconPath.cubicTo(125.69f, 299.73f, 152.19f, 304.06f, 179.69f, 304.06f);
		iconPath.lineTo(179.69f, 304.06f);
		iconPath.cubicTo(189.62f, 304.06f, 199.89f, 303.5f, 210.22f, 302.38f);
		iconPath.cubicTo(217.54f, 301.6f, 224.76f, 300.38f, 232.41f, 299.09f);
		iconPath.lineTo(234.12f, 298.8f);
		iconPath.lineTo(236.58f, 295.35f);
		iconPath.cubicTo(231.88f, 267.16f, 220.91f, 241.07f, 205.69f, 221.88f);
		iconPath.lineTo(202.76f, 220.8f);
		iconPath.cubicTo(201.88f, 220.97f, 200.99f, 221.15f, 200.22f, 221.29f);
		iconPath.cubicTo(184.15f, 224.34f, 168.05f, 224.59f, 152.65f, 222.03f);
		iconPath.cubicTo(103.84f, 213.89f, 64.09f, 188.15f, 34.51f, 145.52f);
		iconPath.cubicTo(30.46f, 139.67f, 26.96f, 133.53f, 24.07f, 128.28f);
		iconPath.lineTo(18.64f, 128.66f);
		iconPath.cubicTo(7.32f, 158.11f, 2.22f, 191.64f, 2.01f, 203.04f);
		iconPath.lineTo(2.48f, 204.7f);
		iconPath.cubicTo(6.33f, 210.77f, 16.01f, 225.83f, 22.68f, 234.67f);
		iconPath.cubicTo(42.67f, 261.15f, 69.0f, 280.17f, 100.93f, 291.18f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		// All five presets: a transparent, butt-capped, mitered stroke over a black fill, the
		// setup used for each later outline.
		applyPaintFlags(4,3,1,2,0);
		// PathDrawer.beginPath receives the canvas, the shared path and this outline's start
		// point, 43.46,112.19.
		PathDrawer.beginPath(canvas, iconPath, 43.46f, 112.19f);
		iconPath.cubicTo(55.15f, 88.16f, 69.47f, 66.59f, 86.02f, 48.1f);
		iconPath.lineTo(81.95f, 43.73f);
		iconPath.cubicTo(64.95f, 56.81f, 49.9f, 72.79f, 37.22f, 91.21f);
		iconPath.cubicTo(36.0f, 92.97f, 33.89f, 96.44f, 32.33f, 99.05f);
		iconPath.lineTo(32.27f, 102.04f);
		iconPath.cubicTo(34.17f, 105.46f, 36.15f, 108.94f, 38.17f, 112.39f);
		iconPath.lineTo(43.46f, 112.19f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// Fourth outline; its last curve returns to its start, 128.48,163.8.
		PathDrawer.beginPath(canvas, iconPath, 128.48f, 163.8f);
		iconPath.cubicTo(125.53f, 170.55f, 123.01f, 177.42f, 120.33f, 184.69f);
		iconPath.lineTo(119.73f, 186.33f);
		iconPath.lineTo(121.5f, 190.18f);
		iconPath.cubicTo(141.11f, 197.45f, 161.58f, 201.29f, 180.69f, 201.29f);
		iconPath.cubicTo(187.55f, 201.29f, 194.26f, 200.8f, 200.62f, 199.84f);
		iconPath.lineTo(203.01f, 197.83f);
		iconPath.cubicTo(203.3f, 196.97f, 203.59f, 196.12f, 203.84f, 195.37f);
		iconPath.cubicTo(209.19f, 179.87f, 216.92f, 165.85f, 226.82f, 153.72f);
		iconPath.cubicTo(258.12f, 115.39f, 300.19f, 93.66f, 351.88f, 89.15f);
		iconPath.cubicTo(356.24f, 88.77f, 360.87f, 88.59f, 366.46f, 88.59f);
		iconPath.cubicTo(368.31f, 88.59f, 370.17f, 88.61f, 372.03f, 88.64f);
		iconPath.lineTo(374.4f, 83.74f);
		iconPath.cubicTo(354.46f, 59.29f, 327.88f, 38.22f, 318.08f, 32.38f);
		iconPath.lineTo(316.41f, 31.96f);
		iconPath.cubicTo(309.22f, 32.29f, 291.33f, 33.22f, 280.37f, 34.62f);
		iconPath.cubicTo(247.46f, 38.82f, 217.88f, 52.23f, 192.47f, 74.48f);
		iconPath.cubicTo(165.68f, 97.94f, 144.15f, 127.99f, 128.48f, 163.8f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// Fifth outline; near its end it runs from 413.03,180.88 out to 413.04,183.6 and back, a
		// 2.72-unit spur that a stroke in outline mode still traces.
		PathDrawer.beginPath(canvas, iconPath, 397.22f, 117.73f);
		iconPath.cubicTo(396.3f, 115.79f, 394.35f, 112.23f, 392.87f, 109.57f);
		iconPath.lineTo(390.3f, 108.03f);
		iconPath.cubicTo(386.41f, 107.96f, 382.35f, 107.94f, 378.39f, 107.97f);
		iconPath.lineTo(375.92f, 112.65f);
		iconPath.cubicTo(390.9f, 134.78f, 402.42f, 157.96f, 410.17f, 181.54f);
		iconPath.lineTo(413.03f, 180.88f);
		iconPath.lineTo(413.04f, 183.6f);
		iconPath.lineTo(413.04f, 180.88f);
		iconPath.lineTo(415.99f, 180.2f);
		iconPath.cubicTo(413.15f, 158.94f, 406.83f, 137.92f, 397.22f, 117.73f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// Sixth outline, beginning and ending at 187.3,402.49.
		PathDrawer.beginPath(canvas, iconPath, 187.3f, 402.49f);
		iconPath.cubicTo(167.95f, 402.49f, 148.95f, 400.53f, 130.84f, 396.67f);
		iconPath.lineTo(129.06f, 402.37f);
		iconPath.cubicTo(148.87f, 410.64f, 170.22f, 415.78f, 192.52f, 417.65f);
		iconPath.cubicTo(194.64f, 417.83f, 198.71f, 417.94f, 201.75f, 418.0f);
		iconPath.lineTo(204.38f, 416.56f);
		iconPath.cubicTo(205.76f, 414.28f, 207.94f, 410.64f, 210.44f, 406.29f);
		iconPath.lineTo(207.64f, 401.8f);
		iconPath.cubicTo(200.79f, 402.25f, 193.95f, 402.49f, 187.3f, 402.49f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// Seventh outline; its final curve closes back on 351.18,111.58.
		PathDrawer.beginPath(canvas, iconPath, 351.18f, 111.58f);
		iconPath.lineTo(350.88f, 111.21f);
		iconPath.lineTo(348.15f, 110.1f);
		iconPath.cubicTo(338.42f, 111.36f, 318.3f, 115.27f, 292.86f, 127.25f);
		iconPath.lineTo(291.78f, 131.82f);
		iconPath.cubicTo(304.62f, 148.12f, 322.12f, 174.12f, 330.74f, 192.27f);
		iconPath.lineTo(330.78f, 192.37f);
		iconPath.cubicTo(354.3f, 237.64f, 362.15f, 283.04f, 354.12f, 327.31f);
		iconPath.cubicTo(352.18f, 337.97f, 349.34f, 348.42f, 345.66f, 358.37f);
		iconPath.lineTo(350.47f, 361.64f);
		iconPath.cubicTo(361.3f, 351.93f, 370.78f, 341.25f, 379.46f, 329.0f);
		iconPath.cubicTo(387.54f, 317.59f, 393.2f, 308.96f, 398.05f, 293.48f);
		iconPath.cubicTo(405.79f, 268.79f, 405.39f, 241.08f, 396.78f, 206.27f);
		iconPath.cubicTo(387.67f, 169.48f, 372.76f, 138.51f, 351.18f, 111.58f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// Eighth outline, from and back to 288.73,160.51.
		PathDrawer.beginPath(canvas, iconPath, 288.73f, 160.51f);
		iconPath.cubicTo(284.37f, 154.59f, 279.68f, 148.97f, 274.7f, 143.01f);
		iconPath.lineTo(273.6f, 141.68f);
		iconPath.lineTo(269.37f, 141.29f);
		iconPath.cubicTo(247.39f, 159.56f, 230.39f, 182.18f, 221.48f, 204.99f);
		iconPath.lineTo(222.02f, 208.06f);
		iconPath.cubicTo(222.62f, 208.74f, 223.21f, 209.42f, 223.73f, 210.01f);
		iconPath.cubicTo(234.49f, 222.39f, 242.77f, 236.09f, 248.33f, 250.73f);
		iconPath.cubicTo(265.9f, 296.99f, 263.69f, 344.3f, 241.77f, 391.33f);
		iconPath.cubicTo(238.76f, 397.78f, 235.21f, 403.89f, 232.14f, 409.03f);
		iconPath.lineTo(235.2f, 413.53f);
		iconPath.cubicTo(266.35f, 408.47f, 297.88f, 395.98f, 307.83f, 390.42f);
		iconPath.lineTo(309.03f, 389.17f);
		iconPath.cubicTo(312.33f, 382.79f, 320.47f, 366.84f, 324.74f, 356.63f);
		iconPath.cubicTo(337.54f, 326.02f, 340.7f, 293.7f, 334.13f, 260.57f);
		iconPath.cubicTo(327.19f, 225.64f, 311.92f, 191.97f, 288.73f, 160.51f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// Ninth and last outline; its closing lineTo returns to 233.47,319.48.
		PathDrawer.beginPath(canvas, iconPath, 233.47f, 319.48f);
		iconPath.cubicTo(216.78f, 321.83f, 195.85f, 323.3f, 178.84f, 323.3f);
		iconPath.cubicTo(172.34f, 323.3f, 166.55f, 323.08f, 161.63f, 322.66f);
		iconPath.lineTo(161.52f, 322.65f);
		iconPath.cubicTo(110.56f, 320.16f, 67.38f, 304.06f, 33.19f, 274.81f);
		iconPath.cubicTo(24.97f, 267.78f, 17.38f, 260.05f, 10.64f, 251.86f);
		iconPath.lineTo(5.38f, 254.37f);
		iconPath.cubicTo(8.31f, 268.61f, 12.76f, 282.18f, 18.97f, 295.86f);
		iconPath.cubicTo(24.76f, 308.59f, 29.36f, 317.82f, 40.28f, 329.81f);
		iconPath.cubicTo(57.71f, 348.94f, 81.85f, 362.55f, 116.26f, 372.65f);
		iconPath.cubicTo(140.61f, 379.8f, 164.71f, 383.42f, 187.88f, 383.42f);
		iconPath.cubicTo(198.95f, 383.42f, 210.1f, 382.6f, 221.02f, 380.98f);
		iconPath.lineTo(221.48f, 380.91f);
		iconPath.lineTo(223.83f, 379.11f);
		iconPath.cubicTo(227.64f, 370.07f, 234.4f, 350.73f, 236.87f, 322.71f);
		iconPath.lineTo(233.47f, 319.48f);
		iconPath.transform(iconMatrix);
		if (clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(iconPath, strokePaint);
		}
		else {
			canvas.drawPath(iconPath, fillPaint);
			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();
		applyPaintFlags(4,3,1,2,0);
		// An extra restore after the last outline, before the preset-only calls below.
		canvas.restore();
		applyPaintFlags(4,3,1,2);
		// The value returned by PaintSteps.applyColor is used as the first preset, followed by 3,
		// 1 and 2; a value outside 0 to 4 is ignored by the switch.
		applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4),3,1,2);
		// Same pattern: the result of ValidationHelper.applyPaintColor comes first, then presets
		// 3, 1, 2 and 0.
		applyPaintFlags(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4),3,1,2,0);
		// From here, fourteen identical calls each pass the canvas to IconCanvasHelper.emptyGroup,
		// use its result as the first preset and then apply 3, 1, 2 and 0, with no path drawn
		// between them.
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4),3,1,2,0);
		canvas.restore();
		// Final call with no presets, leaving the shared paints with only their base styles for
		// the next draw.
		applyPaintFlags();
		canvas.restore();
	}

	/**
	 * Turns on outline mode by raising the shared static strokeOnly flag around one draw call with
	 * clear off. Other draws running at the same time also see the flag, and since no finally
	 * block guards it, an exception from draw leaves it set.
	 */
	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY) {
		VectorIcon.strokeOnly = true;
		draw(canvas, width, height, offsetX, offsetY, false);
		VectorIcon.strokeOnly = false;
	}
}
