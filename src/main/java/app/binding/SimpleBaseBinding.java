/*
 * Abstract binding for a colour stroke item that stores a ColorStrokeItemViewState in viewModel;
 * subclasses implement setViewModel, and the local field count and component go straight to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.textstyle2.ColorStrokeItemViewState;

public abstract class SimpleBaseBinding extends ViewDataBinding {
  public ColorStrokeItemViewState viewModel;
  public SimpleBaseBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }
  public abstract void setViewModel(@Nullable ColorStrokeItemViewState viewModel);
}
