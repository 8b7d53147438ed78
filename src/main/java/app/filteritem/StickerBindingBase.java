package app.filteritem;

import android.view.View;

import androidx.databinding.f_2;

import app.filter5.DefaultToggleState;

/**
 * Binding base for an item holding a DefaultToggleState model.
 */
public abstract class StickerBindingBase extends f_2 {
   public DefaultToggleState model;

   public StickerBindingBase(View view, int localFieldCount, Object bindingComponent) {
      super(view, localFieldCount, bindingComponent);
   }

   public abstract void setModel(DefaultToggleState model);
}
