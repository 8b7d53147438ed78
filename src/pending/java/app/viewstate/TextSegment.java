/*
 * Immutable value pairing a font view state with an int offset, an int length and an enabled flag,
 * stored unchecked by the constructor.
 */
package app.viewstate;

import font.SelectFontViewState;

public final class TextSegment {
  public final SelectFontViewState source;

  public final int offset;

  public final int length;

  public final boolean enabled;

  public TextSegment(SelectFontViewState source, int offset, int length, boolean enabled) {
    this.source = source;
    this.offset = offset;
    this.length = length;
    this.enabled = enabled;
  }
}
