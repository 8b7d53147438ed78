/*
 * Draws an eight-pointed star, a single straight-edged outline of sixteen vertices, onto an
 * Android Canvas, scaled uniformly to fit the given box. draw derives the fit factor and resets
 * the static paints via applyPaintFlags. It then builds the outline in artwork units, maps it
 * through the shared matrix and paints it filled, or only stroked when the inherited strokeOnly
 * flag is set. drawOutlined turns strokeOnly on for one draw call and off again. The paints, path,
 * matrix and scale are static and shared by all instances.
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
import drawing.PaintSteps;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public final class StarBurstShape extends VectorIcon {
  /**
   * Fill paint, reset by every applyPaintFlags call.
   */
  public final static Paint fillPaint = new Paint();
  /**
   * Stroke paint; transparent except in strokeOnly mode, where it takes strokeColor and
   * strokeWidth.
   */
  public final static Paint strokePaint = new Paint();
  public final static Path path = new Path();
  public final static Matrix matrix = new Matrix();
  /**
   * Fit factor from the latest draw; flag 2 multiplies the miter limit by it.
   */
  public static float scale;

  /**
   * Resets the internal paints and applies the specified paint flags to them.
   *
   * @param flags Flags to apply: 0=black fill, 1=miter stroke join, 2=stroke miter, 3=butt cap, 4=transparent stroke
   */
  public static void applyPaintFlags(Integer... flags) {
    // Resets only fillPaint; strokePaint goes to the helper with it and then gets its style forced
    // to STROKE.
    fillPaint.reset();
    IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Flags are unboxed one by one, so a null entry throws; unknown values match no case, and an
    // empty call just resets and sets styles.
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
    // For width 100 and height 50 the ratios are 0.195 and 0.098, so scale is 50 / 512 and the
    // star spans 50 by 50 units.
    scale = scaleX < scaleY ? scaleX : scaleY;

    applyPaintFlags();
    canvas.save();
    // Offsets come from each axis's size, the scaled extent 512 × scale, 2.0 and the origin.
    canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, 512.0f * scale, 2.0f, left), androidx.compose.animation.ScaleHelper.centerOffset(height, 512.0f * scale, 2.0f, top));
    matrix.reset();
    // The outline spans about 1 to 544 units on each axis; 543.99 × 0.94 ≈ 511, close to the
    // 512-unit box used for the offsets.
    IconTransformHelper.applyScale(scale, 0.94f, matrix, canvas);
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4.0f * scale);
    // Three more saves are pushed here; the restore right after drawing pops only the last of
    // them.
    canvas.save();
    canvas.save();
    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));
    // Outer tips such as (380.35, 0) and (1.29, 160.46) alternate with inner corners such as
    // (431.27, 105.36); the final lineTo returns to the first point without close(), so a stroke
    // leaves that corner unjoined.
    IconPathHelper.startWithLine(path, 540.95f, 156.29f, 431.27f, 105.36f);
    path.lineTo(380.35f, 0.0f);
    path.lineTo(270.21f, 40.3f);
    path.lineTo(159.45f, 1.71f);
    path.lineTo(110.17f, 107.84f);
    path.lineTo(1.29f, 160.46f);
    path.lineTo(42.75f, 273.77f);
    path.lineTo(3.05f, 387.7f);
    path.lineTo(112.73f, 438.63f);
    path.lineTo(163.64f, 543.99f);
    path.lineTo(273.79f, 503.69f);
    path.lineTo(384.54f, 542.29f);
    path.lineTo(433.82f, 436.15f);
    path.lineTo(542.7f, 383.54f);
    path.lineTo(501.25f, 270.23f);
    path.lineTo(540.95f, 156.29f);
    // Moves the artwork-unit points into canvas units in place; the path must be rebuilt before
    // another transform.
    path.transform(matrix);

    // clearMode switches both paints to clearXfermode before the path is drawn.
    if (clearMode) {
      fillPaint.setXfermode(clearXfermode);
      strokePaint.setXfermode(clearXfermode);
    }

    // Stroke-only mode draws the outline alone; otherwise the black fill is drawn first and the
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

    // Each trailing call resets fillPaint and reapplies flags 3, 1 and 2; the first flag is what
    // each helper returns after receiving the canvas and 4, and 0 restores the black fill.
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
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    applyPaintFlags(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
    canvas.restore();

    // Final reset before the outermost restore, so the next caller finds the paints at their base
    // styles.
    applyPaintFlags();
    canvas.restore();
  }

  @Override
  public final void drawOutlined(Canvas canvas, float width, float height, float left, float top) {
    // strokeOnly is true just for this draw, which always runs with clearMode false.
    strokeOnly = true;
    draw(canvas, width, height, left, top, false);
    strokeOnly = false;
  }
}
