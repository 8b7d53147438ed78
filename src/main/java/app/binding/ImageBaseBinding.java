/*
 * Abstract binding that keeps a ShapeableImageView and a TextStyleSelection view model; subclasses
 * implement setViewModel to supply the model, and ViewDataBinding receives zero observable local
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import textstyle.TextStyleSelection;

public abstract class ImageBaseBinding extends ViewDataBinding {
  @NonNull public final ShapeableImageView imageView;
  public TextStyleSelection viewModel;
  public ImageBaseBinding(DataBindingComponent _bindingComponent, View _root, ShapeableImageView imageView) {
    super(_root, 0, _bindingComponent);
    this.imageView = imageView;
  }
  public abstract void setViewModel(@Nullable TextStyleSelection viewModel);
}
