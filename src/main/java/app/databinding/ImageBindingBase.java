/*
 * Abstract binding for an image portrait item that keeps the card, loading container, item
 * container and preview image views, plus the ImagePortraitItemViewState that ImageItemBinding
 * renders. Zero local fields are passed to ViewDataBinding, so changes inside the state are not
 * observed. Only a new setViewModel() call marks the binding dirty.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import portraititem.ImagePortraitItemViewState;

abstract public class ImageBindingBase extends ViewDataBinding {
  public ImagePortraitItemViewState viewModel;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final FrameLayout loadingContainer;
  @NonNull
  public final FrameLayout itemContainer;
  @NonNull
  public final AppCompatImageView previewImage;

  public ImageBindingBase(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
      CardView cardView, FrameLayout loadingContainer, FrameLayout itemContainer,
      AppCompatImageView previewImage) {
    super(_root, 0, _bindingComponent);
    this.cardView = cardView;
    this.loadingContainer = loadingContainer;
    this.itemContainer = itemContainer;
    this.previewImage = previewImage;
  }

  public abstract void setViewModel(@Nullable ImagePortraitItemViewState viewModel);
}
