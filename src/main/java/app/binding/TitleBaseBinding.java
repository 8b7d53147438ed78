/*
 * Abstract binding for a font list item that exposes its title text view and keeps a
 * FontItemViewState in viewModel; subclasses implement setViewModel, and zero observable local
 * fields are registered.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState;

public abstract class TitleBaseBinding extends ViewDataBinding {
  @NonNull public final AppCompatTextView titleText;
  public FontItemViewState viewModel;
  public TitleBaseBinding(DataBindingComponent _bindingComponent, View _root, AppCompatTextView titleText) {
    super(_root, 0, _bindingComponent);
    this.titleText = titleText;
  }
  public abstract void setViewModel(@Nullable FontItemViewState viewModel);
}
