/*
 * Abstract data binding that holds one DefaultToggleState model from app.filter5, which subclasses
 * store through setModel.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.filter5.DefaultToggleState;

public abstract class StickerBindingBase extends ViewDataBinding {
   public DefaultToggleState model;

   public StickerBindingBase(View view, int localFieldCount, Object bindingComponent) {
      super(view, localFieldCount, bindingComponent);
   }

   public abstract void setModel(DefaultToggleState model);
}
