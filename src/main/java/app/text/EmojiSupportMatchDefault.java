/*
 * Value type with no state: equals checks only the type, hashCode is the fixed
 * Integer.hashCode(0), and toString prints a fixed label.
 */
package app.text;

public final class EmojiSupportMatchDefault {
  public EmojiSupportMatchDefault() {
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EmojiSupportMatchDefault)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(0);
  }

  @Override
  public String toString() {
    return "EmojiSupportMatch.Default";
  }

  /**
   * The int argument is ignored, so the result matches the no-argument constructor.
   */
  public EmojiSupportMatchDefault(int value) {
  }
}
