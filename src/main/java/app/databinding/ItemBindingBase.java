/*
 * Abstract binding that carries a color picker item state and keeps no view references. The caller
 * supplies both the local field count and the binding component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import colorpicker.ColorPickerItemViewState;

public abstract class ItemBindingBase extends ViewDataBinding {
  public ColorPickerItemViewState item;

  public ItemBindingBase(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }

  public abstract void setItem(@Nullable ColorPickerItemViewState item);
}
