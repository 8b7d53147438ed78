/*
 * Turns a text value into a two-entry list for saving: its c field first, then its b field passed
 * through l_2.a with the saver l_2.b_5 and the save scope.
 */
package app.text;

import functions.ItemClickListener;
import saving.Pair;
import saving.SaveScope;
import util.ArrayUtils;

public final class AnnotatedStringSaver implements ItemClickListener {
  @Override
  public Object invoke(Object scope, Object value) {
    Object[] values = new Object[2];
    SaveScope saveScope = (SaveScope) scope;
    androidx.compose.ui.text.b_2 text = (androidx.compose.ui.text.b_2) value;
    values[0] = text.c;
    Pair rangesSaver = androidx.compose.ui.text.l_2.b_5;
    values[1] = androidx.compose.ui.text.l_2.a(text.b, rangesSaver, saveScope);
    // Entries are positional, so their order here fixes the layout of the saved list.
    return ArrayUtils.listOf(values);
  }
}
