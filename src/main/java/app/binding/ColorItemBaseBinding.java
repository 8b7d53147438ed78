/*
 * Abstract binding for a colour background item: it keeps a ColorBackgroundItemViewState in
 * viewModel and leaves setViewModel to subclasses, passing the local field count and binding
 * component straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundItemViewState;

public abstract class ColorItemBaseBinding extends ViewDataBinding {
  public ColorBackgroundItemViewState viewModel;
  public ColorItemBaseBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }
  public abstract void setViewModel(@Nullable ColorBackgroundItemViewState viewModel);
}
