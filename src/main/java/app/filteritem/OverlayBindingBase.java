/*
 * Abstract data binding that holds one FilterOverlayItemViewState model, which subclasses store
 * and bind through setModel.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import overlay.FilterOverlayItemViewState;

public abstract class OverlayBindingBase extends ViewDataBinding {
   public FilterOverlayItemViewState model;

   public OverlayBindingBase(View view, int localFieldCount, Object bindingComponent) {
      super(view, localFieldCount, bindingComponent);
   }

   public abstract void setModel(FilterOverlayItemViewState model);
}
