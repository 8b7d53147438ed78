/*
 * Holds the font store icon and the fonts RecyclerView for a concrete binding, registering no
 * observable local fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FontStoreBaseBinding extends ViewDataBinding {
  @NonNull public final AppCompatImageView fontStoreIcon;
  @NonNull public final RecyclerView fontsList;
  /**
   * Unlike the sibling bindings, the root view comes first and the binding component third, so
   * callers must follow this order.
   */
  public FontStoreBaseBinding(View _root, AppCompatImageView fontStoreIcon,
      DataBindingComponent _bindingComponent, RecyclerView fontsList) {
    super(_root, 0, _bindingComponent);
    this.fontStoreIcon = fontStoreIcon;
    this.fontsList = fontsList;
  }
}
