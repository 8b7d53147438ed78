/*
 * Immutable holder of one includeFontPadding flag with value equality over it; the emoji part is
 * fixed, so it adds nothing to the hash and toString always reports EmojiSupportMatch.Default.
 */
package app.text;

public final class PlatformParagraphStyle {
  public static final int defaultEmojiMatch;
  public final boolean includeFontPadding;

  static {
    defaultEmojiMatch = 0;
    // The instance is discarded; this only runs the constructor once during class initialization.
    new PlatformParagraphStyle();
  }

  public PlatformParagraphStyle(boolean includeFontPadding) {
    this.includeFontPadding = includeFontPadding;
  }

  /**
   * Font padding defaults to false.
   */
  public PlatformParagraphStyle() {
    this(false);
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      return (obj instanceof PlatformParagraphStyle) && this.includeFontPadding == ((PlatformParagraphStyle) obj).includeFontPadding;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Hash is 0 + 31 times the flag's hash, so 31 * 1231 for true and 31 * 1237 for false.
    return Integer.hashCode(0) + Boolean.hashCode(this.includeFontPadding) * 31;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PlatformParagraphStyle(includeFontPadding=");
    sb.append(this.includeFontPadding);
    sb.append(", emojiSupportMatch=");
    String string = "EmojiSupportMatch.Default";
    sb.append((Object) string);
    sb.append(')');
    return sb.toString();
  }
}
