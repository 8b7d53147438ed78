/*
 * Gives the text-entry screen typed access to its input field, apply and cancel buttons and action
 * bar, plus an AddTextData slot that subclasses fill through setViewModel. No observable local
 * fields are registered with ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.AddTextData;

public abstract class EditTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText textInput;
  @NonNull
  public final AppCompatImageView applyButton;
  @NonNull
  public final RelativeLayout actionBarLayout;
  @NonNull
  public final AppCompatImageView cancelButton;
  public AddTextData viewModel;
  /**
   * cancelButton and applyButton are both AppCompatImageView, so their argument order must match
   * the layout or the two fields end up crossed.
   */
  public EditTextBaseBinding(DataBindingComponent _bindingComponent, View _root, AppCompatImageView cancelButton,
      AppCompatImageView applyButton, AppCompatEditText textInput, RelativeLayout actionBarLayout) {
    super(_root, 0, _bindingComponent);
    this.cancelButton = cancelButton;
    this.applyButton = applyButton;
    this.textInput = textInput;
    this.actionBarLayout = actionBarLayout;
  }
  public abstract void setViewModel(@Nullable AddTextData viewModel);
}
