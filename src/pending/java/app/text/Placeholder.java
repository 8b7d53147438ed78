/*
 * Placeholder with no fields: equals accepts only Placeholder instances and then compares fixed
 * zero values, hashCode is computed from the same zeros, and toString always reports zero width
 * and height with an Invalid vertical alignment.
 */
package app.text;

import androidx.appcompat.widget.o0_2;

import units.TextUnit;
import units.TextUnitType;

public final class Placeholder {
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Placeholder)) {
      return false;
    }
    if (!TextUnit.areEqual(0L, 0L)) {
      return false;
    }
    if (!TextUnit.areEqual(0L, 0L)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    TextUnitType[] unitTypes = TextUnit.TYPES;
    // Built only from constants, so every instance has the same hash.
    return Integer.hashCode(0) + o0_2.f(Long.hashCode(0L) * 31, 31, 0L);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Placeholder(width=");
    sb.append(TextUnit.describe(0L));
    sb.append(", height=");
    sb.append(TextUnit.describe(0L));
    sb.append(", placeholderVerticalAlign=Invalid)");
    return sb.toString();
  }
}
