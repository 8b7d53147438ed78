/*
 * Abstract binding for a font colour item: it keeps a ColorFontItemViewState in viewModel,
 * subclasses implement setViewModel, and the local field count and binding component pass through
 * to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.view.color.font.ColorFontItemViewState;

public abstract class PickerBaseBinding extends ViewDataBinding {
  public ColorFontItemViewState viewModel;
  public PickerBaseBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }
  public abstract void setViewModel(@Nullable ColorFontItemViewState viewModel);
}
