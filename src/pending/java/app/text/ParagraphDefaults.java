/*
 * Holds paragraph default constants and a merge that overlays arguments on an existing paragraph
 * style. Each argument has an unset marker: Integer.MIN_VALUE for align, direction and hyphens, 0
 * for line break, null for object arguments, and, for line height, zero bits under the mask
 * 1095216660480 (0xFF00000000, bits 32 to 39). An unset argument takes the style's value; a set
 * one replaces it.
 */
package app.text;

import style.LineHeightStyle;
import style.TextIndent;
import style.TextMotion;
import units.TextUnit;
import units.TextUnitType;

public final class ParagraphDefaults {
  public static final int defaultFlags;
  public static final long unspecifiedSize;

  static {
    long packedValue;
    defaultFlags = 0;
    TextUnitType[] unitTypes = TextUnit.TYPES;
    // Copied from TextUnit.UNSPECIFIED once at class initialization.
    packedValue = TextUnit.UNSPECIFIED;
    unspecifiedSize = packedValue;
  }

  // Returns the given style unchanged when no argument overrides any of its values
  public static final androidx.compose.ui.text.i merge(androidx.compose.ui.text.i paragraphStyle, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
    // Each condition holds when its argument is unset or already equal to the style's value, so
    // passing every value the style already has also returns the same object and skips an
    // allocation.
    if ((textAlign == Integer.MIN_VALUE || textAlign == paragraphStyle.a) && (((lineHeight & 1095216660480L) == 0 || TextUnit.areEqual(lineHeight, paragraphStyle.c)) && (textIndent == null || textIndent.equals(paragraphStyle.d)) && ((textDirection == Integer.MIN_VALUE || textDirection == paragraphStyle.b) && (platformStyle == null || platformStyle.equals(paragraphStyle.e)) && ((lineHeightStyle == null || lineHeightStyle.equals(paragraphStyle.f)) && ((lineBreak == 0 || lineBreak == paragraphStyle.g) && ((hyphens == Integer.MIN_VALUE || hyphens == paragraphStyle.h) && (textMotion == null || textMotion.equals(paragraphStyle.i_2)))))))) {
      return paragraphStyle;
    }
    TextUnitType[] unitTypes = TextUnit.TYPES;
    // Line height counts as set when any bit in 0xFF00000000 is nonzero; otherwise the style's
    // line height is kept.
    long mergedLineHeight = (lineHeight & 1095216660480L) == 0 ? paragraphStyle.c : lineHeight;
    if (textIndent == null) {
      textIndent = paragraphStyle.d;
    }
    if (textAlign == Integer.MIN_VALUE) {
      // For example, textAlign MIN_VALUE with a style align of 3 keeps 3, while textAlign 5 gives
      // 5.
      textAlign = paragraphStyle.a;
    }
    if (textDirection == Integer.MIN_VALUE) {
      textDirection = paragraphStyle.b;
    }
    PlatformParagraphStyle mergedPlatformStyle = paragraphStyle.e;
    // Unlike the other fields, a non-null argument always replaces the style's value, and a null
    // argument keeps a non-null style value while a null one stays null.
    if (mergedPlatformStyle == null || platformStyle != null) {
      mergedPlatformStyle = platformStyle;
    }
    if (lineHeightStyle == null) {
      lineHeightStyle = paragraphStyle.f;
    }
    if (lineBreak == 0) {
      lineBreak = paragraphStyle.g;
    }
    if (hyphens == Integer.MIN_VALUE) {
      hyphens = paragraphStyle.h;
    }
    if (textMotion == null) {
      textMotion = paragraphStyle.i_2;
    }
    // A new style object is built only when at least one argument changed a value.
    return new androidx.compose.ui.text.i(textAlign, textDirection, mergedLineHeight, textIndent, mergedPlatformStyle, lineHeightStyle, lineBreak, hyphens, textMotion);
  }
}
