/*
 * Abstract data binding that holds one FilterItemState model, which subclasses store and bind
 * through setModel.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.filter5.FilterItemState;

public abstract class ColorBindingBase extends ViewDataBinding {
   public FilterItemState model;

   public ColorBindingBase(View view, int localFieldCount, Object bindingComponent) {
      super(view, localFieldCount, bindingComponent);
   }

   public abstract void setModel(FilterItemState model);
}
