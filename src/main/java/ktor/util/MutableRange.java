/*
 * Mutable pair of int bounds whose toString prints both.
 */
package ktor.util;

public final class MutableRange {
  public int start;

  public int end;

  @Override
  public final String toString() {
    return "MutableRange(start=" + start + ", end=" + end + ')';
  }
}
