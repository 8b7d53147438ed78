/*
 * Draws a six-pointed star with six triangular cut-outs and a central hexagonal cut-out onto an
 * Android Canvas, scaled to fit the given box. draw computes a uniform scale, resets the paints
 * through applyPaintFlags and builds the outline in artwork units. It then maps the outline
 * through the shared matrix and paints it filled, or only stroked when the inherited strokeOnly
 * flag is set. The paints, path, matrix and scale are static, so every instance and every call
 * share them, and each draw rebuilds them from scratch. drawOutlined sets strokeOnly for the
 * length of one draw call.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;

import androidx.compose.animation.core.ValidationHelper;
import androidx.compose.ui.semantics.IconPathHelper;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

/**
 * Relies on the inherited strokeOnly, strokeColor, strokeWidth and clearXfermode members, which
 * draw reads.
 */
public final class ArrowCrossShape extends VectorIcon {
  /**
   * Fill paint; applyPaintFlags resets it on every call, so settings made before a reset do not
   * carry over.
   */
  public final static Paint fillPaint = new Paint();
  /**
   * Stroke paint; its color is fully transparent unless strokeOnly mode sets strokeColor, so in
   * fill mode it adds no color of its own.
   */
  public final static Paint strokePaint = new Paint();
  public final static Path path = new Path();
  public final static Matrix matrix = new Matrix();
  /**
   * Latest fit factor; flag 2 reads it, so before any draw it is 0 and the miter limit becomes 0.
   */
  public static float scale;

  /**
   * Resets the internal paints and applies the specified paint flags to them.
   *
   * @param flags Flags to apply: 0=black fill, 1=miter stroke join, 2=stroke miter, 3=butt cap, 4=transparent stroke
   */
  public static void applyPaintFlags(Integer... flags) {
    // Only fillPaint is reset here; setUpPaints gets both paints, and the two setStyle calls after
    // it fix FILL and STROKE whatever it left.
    fillPaint.reset();
    IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Each Integer is unboxed, so a null element throws NullPointerException; values outside 0 to
    // 4 match no case and are skipped, and with no arguments only the reset and styles apply.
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
    // The smaller ratio keeps the whole 512-unit square inside the box: width 256 and height 1024
    // give 0.5 and 2, so scale is 0.5 and the art spans 256 by 256.
    scale = scaleX < scaleY ? scaleX : scaleY;

    // Called with no flags to reset fillPaint and set both styles before this draw applies its own
    // settings.
    applyPaintFlags();
    canvas.save();
    // Each offset is computed from that axis's box size, the scaled extent 512 × scale, the
    // constant 2.0 and the origin; with scale 0.5 the extent passed is 256.
    canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, 512.0f * scale, 2.0f, left), androidx.compose.animation.ScaleHelper.centerOffset(height, 512.0f * scale, 2.0f, top));
    matrix.reset();
    // The path coordinates span about 0 to 255.41 on each axis, and 255.41 × 2.0 ≈ 511, which
    // matches the 512-unit box used for the offsets.
    IconTransformHelper.applyScale(scale, 2.0f, matrix, canvas);
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    // The miter limit is multiplied by scale, for example 4 × 0.5 = 2.0.
    strokePaint.setStrokeMiter(4.0f * scale);
    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));
    // Outer twelve-vertex outline from (164.02, 62.98) through the top point (127.71, 0) and back;
    // it returns to its start with lineTo, not close(), so a fill treats it as closed but a stroke
    // leaves that corner unjoined.
    IconPathHelper.startWithLine(path, 164.02f, 62.98f, 127.71f, 0.0f);
    path.lineTo(91.39f, 62.98f);
    path.lineTo(16.73f, 62.98f);
    path.lineTo(54.06f, 127.71f);
    path.lineTo(16.73f, 192.44f);
    path.lineTo(91.39f, 192.44f);
    path.lineTo(127.71f, 255.41f);
    path.lineTo(164.02f, 192.44f);
    path.lineTo(238.68f, 192.44f);
    path.lineTo(201.35f, 127.71f);
    path.lineTo(238.68f, 62.98f);
    path.lineTo(164.02f, 62.98f);
    // Each following moveTo starts an inner contour; these turn opposite to the outer outline, so
    // under nonzero-winding fill they come out as holes.
    path.moveTo(68.52f, 162.35f);
    path.lineTo(79.37f, 143.52f);
    path.lineTo(90.23f, 162.35f);
    path.lineTo(68.52f, 162.35f);
    path.moveTo(79.37f, 111.89f);
    path.lineTo(68.52f, 93.07f);
    path.lineTo(90.23f, 93.07f);
    path.lineTo(79.37f, 111.89f);
    path.moveTo(127.71f, 59.71f);
    path.lineTo(137.83f, 77.27f);
    path.lineTo(117.58f, 77.27f);
    path.lineTo(127.71f, 59.71f);
    path.moveTo(127.71f, 195.7f);
    path.lineTo(117.58f, 178.15f);
    path.lineTo(137.83f, 178.15f);
    path.lineTo(127.71f, 195.7f);
    path.moveTo(139.37f, 149.77f);
    path.lineTo(116.04f, 149.77f);
    path.lineTo(103.32f, 127.71f);
    path.lineTo(116.04f, 105.65f);
    path.lineTo(139.37f, 105.65f);
    path.lineTo(152.1f, 127.71f);
    path.lineTo(139.37f, 149.77f);
    path.moveTo(165.19f, 162.35f);
    path.lineTo(176.04f, 143.52f);
    path.lineTo(186.9f, 162.35f);
    path.lineTo(165.19f, 162.35f);
    path.moveTo(176.04f, 111.89f);
    path.lineTo(165.19f, 93.07f);
    path.lineTo(186.9f, 93.07f);
    path.lineTo(176.04f, 111.89f);
    // Converts the artwork-unit coordinates into canvas units in place, so the path must be
    // rebuilt before it is transformed again.
    path.transform(matrix);

    if (clearMode) {
      fillPaint.setXfermode(clearXfermode);
      strokePaint.setXfermode(clearXfermode);
    }

    // strokeOnly draws only the outline in strokeColor at strokeWidth; otherwise the shape is
    // filled black, then stroked with the transparent stroke paint.
    if (strokeOnly) {
      strokePaint.setColor(strokeColor);
      strokePaint.setStrokeWidth(strokeWidth);
      canvas.drawPath(path, strokePaint);
    } else {
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
    }
    canvas.restore();

    // Each call resets fillPaint and reapplies flags 4, 3, 1 and 2; from the second call on, the
    // first flag is whatever the helper returns when given the canvas and 4, and flag 0 sets the
    // black fill again.
    applyPaintFlags(4, 3, 1, 2);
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

    // Leaves the shared paints at their base styles for the next caller before the last restore.
    applyPaintFlags();
    canvas.restore();
  }

  @Override
  public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
    // draw reads strokeOnly, so it is true only for this one call and is cleared afterwards;
    // clearMode is always false here.
    strokeOnly = true;
    draw(canvas, width, height, left, top, false);
    strokeOnly = false;
  }
}
