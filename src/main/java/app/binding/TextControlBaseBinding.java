/*
 * Abstract binding for a shadow colour item: it keeps a ShadowColorItem in viewModel and requires
 * subclasses to implement setViewModel, passing the field count and component to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItem;

public abstract class TextControlBaseBinding extends ViewDataBinding {
  public ShadowColorItem viewModel;
  public TextControlBaseBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }
  public abstract void setViewModel(@Nullable ShadowColorItem viewModel);
}
