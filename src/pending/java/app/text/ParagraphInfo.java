/*
 * Immutable record of one paragraph's place in a longer text: its character range from startIndex
 * to endIndex, its line range, and its top and bottom positions. toLocalIndex maps a global
 * character index into this paragraph; equals, hashCode and toString cover all seven fields.
 */
package app.text;

import androidx.compose.ui.text.a_2;

import app.ranges.RangeUtils;

public final class ParagraphInfo {
  public final a_2 paragraph;
  public final int startIndex;
  public final int endIndex;
  public final int startLineIndex;
  public final int endLineIndex;
  public final float top;
  public final float bottom;

  public ParagraphInfo(a_2 paragraph, int startIndex, int endIndex, int startLineIndex, int endLineIndex, float top, float bottom) {
    this.paragraph = paragraph;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.startLineIndex = startLineIndex;
    this.endLineIndex = endLineIndex;
    this.top = top;
    this.bottom = bottom;
  }

  public final int toLocalIndex(int index) {
    // The index is first passed through coerceIn with startIndex and endIndex, then shifted so
    // startIndex becomes 0; with startIndex 10 and endIndex 20, index 15 gives 5.
    return RangeUtils.coerceIn(index, this.startIndex, this.endIndex) - this.startIndex;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if (this != obj) {
      if (obj instanceof ParagraphInfo) {
        ParagraphInfo other = (ParagraphInfo) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
        // consistent with the Float.hashCode calls in hashCode.
        if (this.paragraph.equals(other.paragraph) && this.startIndex == other.startIndex && this.endIndex == other.endIndex && this.startLineIndex == other.startLineIndex && this.endLineIndex == other.endLineIndex && Float.compare(this.top, other.top) == 0 && Float.compare(this.bottom, other.bottom) == 0) {
          result = true;
        }
      }
    } else {
      return true;
    }
    return result;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31 through the helper calls, adding
    // bottom's hash last; every field used in equals takes part.
    return Float.hashCode(this.bottom) + androidx.compose.animation.e_2.a(this.top, androidx.activity.HashCodeHelper.addHash(this.endLineIndex, androidx.activity.HashCodeHelper.addHash(this.startLineIndex, androidx.activity.HashCodeHelper.addHash(this.endIndex, androidx.activity.HashCodeHelper.addHash(this.startIndex, this.paragraph.hashCode() * 31, 31), 31), 31), 31), 31);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ParagraphInfo(paragraph=");
    sb.append(this.paragraph);
    sb.append(", startIndex=");
    sb.append(this.startIndex);
    sb.append(", endIndex=");
    sb.append(this.endIndex);
    sb.append(", startLineIndex=");
    sb.append(this.startLineIndex);
    sb.append(", endLineIndex=");
    sb.append(this.endLineIndex);
    sb.append(", top=");
    sb.append(this.top);
    sb.append(", bottom=");
    sb.append(this.bottom);
    sb.append(')');
    return sb.toString();
  }
}
