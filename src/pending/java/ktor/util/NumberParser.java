/*
 * Parsing helpers. ignoreCaseHash hashes a character range with ASCII letters folded to lowercase,
 * and throwInvalidDigit raises a NumberFormatException naming a bad digit. Static initialization
 * builds a char tree from the default request methods, a 256-entry hex-digit value table and a
 * 16-byte lowercase hex digit array.
 */
package ktor.util;

import androidx.compose.animation.core.d1_2;

import collections.CollectionUtils;
import collections.ListUtils;

import http.RequestMethod;

import java.util.ArrayList;
import java.util.Iterator;

import ranges.IntIterator;
import ranges.IntProgression;
import ranges.IntRange;

public final class NumberParser {
  /**
   * Zero, the same start value ignoreCaseHash uses.
   */
  public static final int INITIAL_HASH;

  /** Hash of the given range that ignores the case of ASCII letters. */
  public static final int ignoreCaseHash(CharSequence ignoreCaseHash, int startIndex,
      int endIndex) {
    int hash = 0;
    for (int i = startIndex; i < endIndex; i++) {
      int it = ignoreCaseHash.charAt(i);
      if ('A' <= it && it <= 'Z') {
        it += 32;
      }
      hash = 31 * hash + it;
    }
    return hash;
  }

  static {
    INITIAL_HASH = 0;
    CharTree.Companion.build(RequestMethod.defaultMethods, new d1_2(2), new CharAtFunction());

    int index = 0;
    // Hex digit value of every character code, -1 where the character is no hex digit.
    IntProgression codes = new IntRange(0, 255, 1);
    ArrayList<Long> destination = new ArrayList<>(ListUtils.collectionSizeOrDefault(codes, 10));
    IntIterator iterator = codes.iterator();
    while (iterator.hasNext) {
      int it = iterator.nextInt();
      Long ifResult3 = null;
      // '0' (48) maps to 0, 'a' (97) to 10 and 'F' (70) to 15. Codes outside these ranges map to
      // -1.
      if (48 <= it && it < 58) {
        ifResult3 = Long.valueOf(it - 48L);
      } else if (97L <= (long) it && (long) it <= 102L) {
        ifResult3 = Long.valueOf((long) it - 97L + 10);
      } else if (65L <= (long) it && (long) it <= 70L) {
        ifResult3 = Long.valueOf((long) it - 65L + 10);
      } else {
        ifResult3 = Long.valueOf(-1L);
      }
      destination.add(ifResult3);
    }
    CollectionUtils.toLongArray(destination);

    // Lowercase hex digit characters as bytes.
    IntProgression digits = new IntRange(0, 15, 1);
    ArrayList<Byte> destination5 = new ArrayList<>(ListUtils.collectionSizeOrDefault(digits, 10));
    IntIterator iterator2 = digits.iterator();
    while (iterator2.hasNext) {
      int it = iterator2.nextInt();
      char digitCode = 0;
      if (it < 10) {
        // For example, 11 gives 97 + 11 - 10 = 98, which is 'b'.
        digitCode = (char) (48 + it);
      } else {
        digitCode = (char) (97 + it);
        digitCode -= 10;
      }
      destination5.add(Byte.valueOf((byte) digitCode));
    }
    // Copies the boxed bytes in order into a primitive array, with index counting up from 0.
    byte[] bytes = new byte[destination5.size()];
    Iterator iterator3 = destination5.iterator();
    while (iterator3.hasNext()) {
      Number it3 = (Number) iterator3.next();
      bytes[index] = it3.byteValue();
      index++;
    }
  }

  /**
   * This always throws. The message holds the whole sequence and the character at position, for
   * example "Invalid number: 12x, wrong digit: x at position 2".
   */
  public static final void throwInvalidDigit(CharArrayBuilder.SubSequence throwInvalidDigit, int position) {
    throw new NumberFormatException("Invalid number: " + throwInvalidDigit + ", wrong digit: " + throwInvalidDigit.charAt(position) + " at position " + position);
  }
}
