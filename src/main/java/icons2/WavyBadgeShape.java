/*
 * Draws a badge with a wavy top edge, curved sides and a point at the bottom, built from cubic
 * curves, onto an Android Canvas scaled to fit the given box. draw computes a uniform scale and
 * resets the static paints through applyPaintFlags. It then clears and rebuilds the shared path in
 * artwork units, maps it through the shared matrix and paints it filled, or only stroked when the
 * inherited strokeOnly flag is set. drawOutlined sets strokeOnly around a single draw call. The
 * paints, path, matrix and scale are static and shared by all instances.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;

import androidx.compose.animation.core.ValidationHelper;
import drawing.PaintSteps;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public final class WavyBadgeShape extends VectorIcon {
  /**
   * Fill paint; every applyPaintFlags call resets it.
   */
  public final static Paint fillPaint = new Paint();
  /**
   * Stroke paint; fully transparent unless strokeOnly mode applies strokeColor and strokeWidth.
   */
  public final static Paint strokePaint = new Paint();
  public final static Path path = new Path();
  public final static Matrix matrix = new Matrix();
  /**
   * Latest fit factor; flag 2 reads it, so the miter limit depends on the most recent draw.
   */
  public static float scale;

  /**
   * Resets the internal paints and applies the specified paint flags to them.
   *
   * @param flags Flags to apply: 0=black fill, 1=miter stroke join, 2=stroke miter, 3=butt cap, 4=transparent stroke
   */
  public static void applyPaintFlags(Integer... flags) {
    // Only fillPaint is reset; strokePaint is passed to setUpPaints and then forced to STROKE.
    fillPaint.reset();
    IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Flags are unboxed, so a null entry throws NullPointerException; values other than 0 to 4 are
    // ignored, and no flags means only the reset and styles apply.
    for (int flag : flags) {
      switch (flag) {
        case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
        case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
        case 2 -> strokePaint.setStrokeMiter(4.0f * scale);
        case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
        case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
      }
    }
  }

  @Override
  public final void draw(Canvas canvas, float width, float height,
                   float left, float top, boolean clearMode) {
    // Fit the 512-unit artwork inside the target size
    float scaleX = width / 512.0f;
    float scaleY = height / 512.0f;
    // Choosing the smaller ratio fits the 512-unit square in the box: a 512 by 1024 box gives 1.0
    // and 2.0, so scale is 1.0 and the badge fills the width.
    scale = scaleX < scaleY ? scaleX : scaleY;

    applyPaintFlags();
    canvas.save();
    // Offsets are computed from each axis's size, the scaled extent 512 × scale, 2.0 and the
    // origin; with scale 1.0 the extent passed is 512.
    canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, 512.0f * scale, 2.0f, left), androidx.compose.animation.ScaleHelper.centerOffset(height, 512.0f * scale, 2.0f, top));
    matrix.reset();
    // The outline spans x 20.85 to 452.52 and y 0 to 474; 474 × 1.08 ≈ 512, matching the 512-unit
    // box used for the offsets.
    IconTransformHelper.applyScale(scale, 1.08f, matrix, canvas);
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    // The miter limit is multiplied by scale, so at scale 1.0 it is 4.
    strokePaint.setStrokeMiter(4.0f * scale);
    // Three more saves are pushed; the restore right after drawing pops only the last one.
    canvas.save();
    canvas.save();
    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));
    // The static path still holds the previous draw's contours, so it is cleared before the
    // outline starts at (421.52, 160).
    path.reset();
    path.moveTo(421.52f, 160.0f);

    // From the right side the outline rises to a straight corner edge, crosses a wavy top of four
    // curves, takes a second straight edge and runs down the left side to the bottom point
    // (235.52, 474), then climbs the right side.
    path.cubicTo(424.19f, 126.0f, 434.52f, 95.0f, 452.52f, 67.0f);
    path.lineTo(383.52f, 0.0f);
    path.cubicTo(361.52f, 18.67f, 336.52f, 28.67f, 308.52f, 30.0f);
    path.cubicTo(282.52f, 32.67f, 258.19f, 28.0f, 235.52f, 16.0f);
    path.cubicTo(212.19f, 27.33f, 187.85f, 32.0f, 162.52f, 30.0f);
    path.cubicTo(135.85f, 28.0f, 112.19f, 19.0f, 91.52f, 3.0f);
    path.lineTo(22.52f, 69.0f);
    path.cubicTo(39.19f, 98.33f, 48.52f, 128.67f, 50.52f, 160.0f);
    path.cubicTo(51.19f, 174.67f, 46.85f, 195.0f, 37.52f, 221.0f);
    path.cubicTo(32.19f, 235.0f, 28.19f, 247.33f, 25.52f, 258.0f);
    path.cubicTo(23.52f, 268.67f, 22.19f, 277.0f, 21.52f, 283.0f);
    path.cubicTo(20.85f, 310.33f, 28.85f, 335.0f, 45.52f, 357.0f);
    path.cubicTo(58.19f, 373.67f, 79.52f, 391.67f, 109.52f, 411.0f);
    path.cubicTo(141.52f, 427.0f, 166.19f, 437.0f, 183.52f, 441.0f);
    path.cubicTo(185.52f, 441.67f, 188.02f, 442.83f, 191.02f, 444.5f);
    path.cubicTo(194.02f, 446.17f, 196.52f, 447.33f, 198.52f, 448.0f);
    path.lineTo(212.52f, 454.0f);
    path.cubicTo(223.85f, 460.67f, 231.52f, 467.33f, 235.52f, 474.0f);
    path.cubicTo(240.19f, 466.67f, 247.85f, 460.0f, 258.52f, 454.0f);
    path.cubicTo(267.19f, 450.67f, 273.52f, 448.0f, 277.52f, 446.0f);
    path.cubicTo(284.19f, 443.33f, 287.85f, 441.67f, 288.52f, 441.0f);
    path.cubicTo(292.52f, 439.67f, 297.52f, 437.67f, 303.52f, 435.0f);
    path.lineTo(325.52f, 427.0f);
    path.cubicTo(342.19f, 421.67f, 354.52f, 416.33f, 362.52f, 411.0f);
    path.cubicTo(391.19f, 391.67f, 412.19f, 374.0f, 425.52f, 358.0f);
    path.cubicTo(442.19f, 336.0f, 450.52f, 311.0f, 450.52f, 283.0f);
    path.cubicTo(449.19f, 270.33f, 443.52f, 250.33f, 433.52f, 223.0f);
    // The last curve ends exactly at the start point, but without close() a stroke leaves that
    // corner unjoined; a fill still treats the outline as closed.
    path.cubicTo(424.19f, 195.67f, 420.19f, 174.67f, 421.52f, 160.0f);
    // Moves the points from artwork units into canvas units in place, which is why the path is
    // reset and rebuilt on each draw.
    path.transform(matrix);

    // clearMode sets clearXfermode on both paints for this draw.
    if (clearMode) {
      fillPaint.setXfermode(clearXfermode);
      strokePaint.setXfermode(clearXfermode);
    }

    // Stroke-only mode draws just the outline; otherwise the black fill comes first and the
    // transparent stroke over it.
    if (strokeOnly) {
      strokePaint.setColor(strokeColor);
      strokePaint.setStrokeWidth(strokeWidth);
      canvas.drawPath(path, strokePaint);
    } else {
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
    }
    canvas.restore();

    // Each trailing call resets fillPaint and reapplies flags 3, 1 and 2; the first flag is
    // whatever each helper returns when given the canvas and 4, and 0 sets the black fill again.
    applyPaintFlags(4, 3, 1, 2);
    applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
    applyPaintFlags(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
    applyPaintFlags(ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    canvas.restore();

    // Resets the paints to their base styles before the outermost restore, so the next user starts
    // from a known state.
    applyPaintFlags();
    canvas.restore();
  }

  @Override
  public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
    // draw reads strokeOnly, so it is set only for this call and cleared after it; clearMode is
    // always false.
    strokeOnly = true;
    draw(canvas, width, height, left, top, false);
    strokeOnly = false;
  }
}
