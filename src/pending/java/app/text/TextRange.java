/*
 * Wraps a long that packs two ints, one in the high 32 bits and one in the low 32 bits, with
 * equality and hashing on the packed long.
 */
package app.text;

import androidx.compose.foundation.text.v_2;

public final class TextRange {
  public static final int $stable;
  public static final long Zero;
  public final long packedValue;

  static {
    $stable = 0;
    // Zero is the packed form built by v_2.b from 0 and 0.
    Zero = v_2.b(0, 0);
  }

  public TextRange(long packedValue) {
    this.packedValue = packedValue;
  }

  public static final int a(long packedValue) {
    // Returns the smaller half; packed (7, 3) gives 3. Casting the low word to int makes values
    // with bit 31 set read as negative.
    return Math.min((int) (packedValue >> 32), (int) (packedValue & 4294967295L));
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof TextRange && ((TextRange) obj).packedValue == this.packedValue;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(this.packedValue);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TextRange(");
    // Prints the high half first, then the low half, as in TextRange(7, 3).
    sb.append((int) (this.packedValue >> 32));
    sb.append(", ");
    sb.append((int) (this.packedValue & 4294967295L));
    sb.append(')');
    return sb.toString();
  }
}
