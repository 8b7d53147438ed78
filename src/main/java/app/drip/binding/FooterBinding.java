/*
 * Base binding for a footer layout that carries a ColorPickerItemViewState item and passes its
 * root, local field count and component unchanged to ViewDataBinding.
 */
package app.drip.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import colorpresets.ColorPickerItemViewState;

public abstract class FooterBinding extends ViewDataBinding {
   public ColorPickerItemViewState item;

   public FooterBinding(View root, int localFieldCount, Object bindingComponent) {
      super(root, localFieldCount, bindingComponent);
   }

   public abstract void setItem(ColorPickerItemViewState item);
}
