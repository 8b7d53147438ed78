// The rest of com.elvalia.homepagelib.MultiActionClickListener (see MultiActionClickListener.java):
// the case whose target is in no file (the shrunk ads class yads.g72). Case 0 (the home page's
// button one) is built in main; the case here goes back into the class's switch as its target
// comes in.
package com.elvalia.homepagelib;

import android.view.View;
import android.widget.CheckBox;

import yads.g72;

/**
 * Any kind other than 0 forwards the click to g72.a with a CheckBox, so owner and target must
 * match the kind or the casts fail.
 */
final class MultiActionClickListenerWaitingCases implements View.OnClickListener {

  /**
   * kind picks the branch; owner and target are untyped and are cast only when a click arrives.
   */
  public final int kind;
  public final Object owner;
  public final Object target;

  public MultiActionClickListenerWaitingCases(int kind, Object owner, Object target) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // The switch has only a default label, so every kind value, 0 included, ends in the g72.a
    // call.
    switch (kind) {
      default: {
        // owner must be a g72 and target a CheckBox, and the clicked view is passed as the third
        // argument.
        g72.a((g72) owner, (CheckBox) target, view);
      }
    }
  }
}
