/*
 * Abstract data binding that holds one FilterHeaderItem model, which subclasses store and bind
 * through setModel.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import overlay.FilterHeaderItem;

public abstract class TextureBindingBase extends ViewDataBinding {
   public FilterHeaderItem model;

   public TextureBindingBase(View view, int localFieldCount, Object bindingComponent) {
      super(view, localFieldCount, bindingComponent);
   }

   public abstract void setModel(FilterHeaderItem model);
}
