/*
 * Save callback that returns a decoration's mask field as the saved form.
 */
package app.text;

import functions.ItemClickListener;
import saving.SaveScope;
import style.TextDecoration;

public final class LineHeightExtractor implements ItemClickListener {
  @Override
  public Object invoke(Object scope, Object value) {
    // The cast still throws ClassCastException if scope is not a SaveScope, even though the scope
    // is not otherwise used.
    SaveScope saveScope = (SaveScope) scope;
    return ((TextDecoration) value).mask;
  }
}
