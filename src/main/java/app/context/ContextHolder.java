/*
 * Holds one Android Context in a final public field that is set once, at construction.
 */
package app.context;

import android.content.Context;

public final class ContextHolder {

  public final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }
}
