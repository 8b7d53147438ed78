package app.filteritem;

import android.view.View;

import androidx.databinding.f_2;

import app.filter5.FilterItemState;

/**
 * Binding base for an item holding a FilterItemState model.
 */
public abstract class ColorBindingBase extends f_2 {
   public FilterItemState model;

   public ColorBindingBase(View view, int localFieldCount, Object bindingComponent) {
      super(view, localFieldCount, bindingComponent);
   }

   public abstract void setModel(FilterItemState model);
}
