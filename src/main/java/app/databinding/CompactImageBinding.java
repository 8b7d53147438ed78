/*
 * Abstract binding for a compact image item that keeps the card, loading container, item container
 * and preview image views, plus the view model a subclass binds. It passes 0 local fields to
 * ViewDataBinding, so changes inside the state object are not observed. CompactImageBindingImpl
 * marks the binding dirty only when setViewModel() is called.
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

import portraititem.NonePortraitItemViewState;

abstract public class CompactImageBinding extends ViewDataBinding {
  public NonePortraitItemViewState viewModel;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final FrameLayout loadingContainer;
  @NonNull
  public final FrameLayout itemContainer;
  @NonNull
  public final AppCompatImageView previewImage;

  public CompactImageBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
      CardView cardView, FrameLayout loadingContainer, FrameLayout itemContainer,
      AppCompatImageView previewImage) {
    super(_root, 0, _bindingComponent);
    this.cardView = cardView;
    this.loadingContainer = loadingContainer;
    this.itemContainer = itemContainer;
    this.previewImage = previewImage;
  }

  /**
   * Null is accepted; CompactImageBindingImpl then shows the item container.
   */
  public abstract void setViewModel(@Nullable NonePortraitItemViewState viewModel);
}
