/*
 * Builds a rounded-rectangle shape covering the given size, with all four corners using the same
 * radius: half of what PackedFloatPair.minDimension returns for the size. The layout direction and
 * density arguments are not used.
 */
package app.text;

import androidx.compose.ui.graphics.i1_2;
import androidx.compose.ui.graphics.z0_2;
import androidx.compose.ui.unit.LayoutDirection;

import geometry.PackedFloatPair;
import geometry.Rect;
import geometry.RoundRect;
import json.ProgressBinder;
import units.Density;

public final class HalfSizeShapeFactory implements i1_2 {
  public static final HalfSizeShapeFactory INSTANCE = new HalfSizeShapeFactory();

  @Override
  public z0_2 a(long size, LayoutDirection layoutDirection, Density density) {
    float radius = PackedFloatPair.minDimension(size) / 2f;
    // Same radius packed into both halves (x and y) of the corner value
    long floatToRawIntBits = ((long) Float.floatToRawIntBits(radius)) << 32;
    // The low half is masked to 32 bits so the sign of the int bit pattern cannot spread into the
    // high half that already holds the radius.
    long cornerRadius = floatToRawIntBits | (((long) Float.floatToRawIntBits(radius)) & 4294967295L);
    // The rectangle starts at offset 0L and spans the given size.
    Rect rect = ProgressBinder.rectOf(0L, size);
    return new z0_2.c_2(new RoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius, cornerRadius, cornerRadius, cornerRadius));
  }
}
