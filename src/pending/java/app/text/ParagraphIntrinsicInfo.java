/*
 * Immutable record pairing a paragraph's intrinsics with its character range from startIndex to
 * endIndex, with value equality over all three fields and a matching hash.
 */
package app.text;

import intrinsics.ParagraphIntrinsics;

public final class ParagraphIntrinsicInfo {
  public final ParagraphIntrinsics intrinsics;
  public final int startIndex;
  public final int endIndex;

  public ParagraphIntrinsicInfo(ParagraphIntrinsics intrinsics, int startIndex, int endIndex) {
    this.intrinsics = intrinsics;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if (this != obj) {
      if (obj instanceof ParagraphIntrinsicInfo) {
        ParagraphIntrinsicInfo other = (ParagraphIntrinsicInfo) obj;
        // Requires intrinsics to be non-null, since equals and hashCode both dereference it;
        // intrinsics are compared with their own equals.
        return this.intrinsics.equals(other.intrinsics) && this.startIndex == other.startIndex && this.endIndex == other.endIndex;
      }
    } else {
      return true;
    }
    return result;
  }

  @Override
  public int hashCode() {
    // The intrinsics hash times 31 is combined with startIndex through the helper, then endIndex's
    // hash is added.
    return Integer.hashCode(this.endIndex) + androidx.activity.HashCodeHelper.addHash(this.startIndex, this.intrinsics.hashCode() * 31, 31);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ParagraphIntrinsicInfo(intrinsics=");
    sb.append(this.intrinsics);
    sb.append(", startIndex=");
    sb.append(this.startIndex);
    sb.append(", endIndex=");
    sb.append(this.endIndex);
    sb.append(')');
    return sb.toString();
  }
}
