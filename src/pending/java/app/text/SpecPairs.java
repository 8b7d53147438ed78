/*
 * Builds three Pair constants once at class initialization; each pairs an object built from this
 * package with the argument 1 and another object built with a small integer.
 */
package app.text;

import androidx.compose.animation.core.e1_2;
import androidx.compose.foundation.pager.b0_2;
import androidx.room.a0_2;
import saving.Pair;

public final class SpecPairs {
  public static final Pair first;
  public static final Pair second;
  public static final Pair third;

  static {
    first = new Pair(new AnimatorRes(1), new e1_2(5));
    second = new Pair(new IntPair(1), new a0_2(8));
    third = new Pair(new FloatPair(1), new b0_2(7));
  }
}
