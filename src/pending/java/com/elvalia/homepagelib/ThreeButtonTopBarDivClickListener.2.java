// The rest of com.elvalia.homepagelib.ThreeButtonTopBarDivClickListener (see
// ThreeButtonTopBarDivClickListener.java): the case whose targets are in no file (yandex's
// DivActionBinder, Expression, BindingContext). Cases 0 (the home page's third button) and 1 (the
// top bar's first action) are built in main; the case here goes back into the class's switch as
// its targets come in.
package com.elvalia.homepagelib;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

/*
 * Click listener kind: any other than 0 and 1 = Div action binder.
 */
final class ThreeButtonTopBarDivClickListenerWaitingCases implements View.OnClickListener {

  /**
   * The fields are public and final and set once in the constructor; their types are checked only
   * by the casts when a click arrives.
   */
  public final int kind;
  public final Object owner;
  public final Object target;

  public ThreeButtonTopBarDivClickListenerWaitingCases(int kind, Object owner, Object target) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // The switch has only a default label, so every kind value, including 0 and 1, runs the Div
    // action call below.
    switch (kind) {
      default: {
        // For Div clicks, owner holds the expression and target holds the binding context.
        Expression expression = (Expression) owner;
        BindingContext bindingContext = (BindingContext) target;
        // The clicked view is passed as the third argument, after the expression and the binding
        // context. A wrong owner or target type throws ClassCastException at the casts above,
        // before this call runs.
        DivActionBinder.a(expression, bindingContext, view);
      }
    }
  }
}
