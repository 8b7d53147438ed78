/*
 * Orders b_2.c_2 items by their b field through t_2.h; the type parameter is unused and other item
 * types throw ClassCastException.
 */
package app.text;

import java.util.Comparator;

public final class StartOffsetComparator<T> implements Comparator {
  @Override
  public int compare(Object obj, Object obj2) {
    return androidx.compose.ui.node.t_2.h(((androidx.compose.ui.text.b_2.c_2) obj).b,
        ((androidx.compose.ui.text.b_2.c_2) obj2).b);
  }
}
