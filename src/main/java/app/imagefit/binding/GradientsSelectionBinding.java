/*
 * Abstract binding that holds final references to a cancel button, an apply button and a gradients
 * RecyclerView, stored exactly as passed; it declares no bound variable or setter.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GradientsSelectionBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatImageView cancelButton;

  public final AppCompatImageView applyButton;

  public final RecyclerView gradientsList;

  public GradientsSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      AppCompatImageView cancelButton, AppCompatImageView applyButton, RecyclerView gradientsList) {
    super(root, 0, bindingComponent);
    this.cancelButton = cancelButton;
    this.applyButton = applyButton;
    this.gradientsList = gradientsList;
  }
}
