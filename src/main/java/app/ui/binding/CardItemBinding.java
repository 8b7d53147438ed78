/*
 * Abstract data-binding base for a card layout. It keeps three view references, ordered as marked
 * 0–2 in the constructor, and an ImageFxItemViewState item whose setter a subclass must implement.
 * Passing 0 to the ViewDataBinding constructor declares no locally observed fields, so views
 * change only through the subclass's own rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fxselection.ImageFxItemViewState;

public abstract class CardItemBinding extends ViewDataBinding {

  public final FrameLayout cardViewRoot;
  public final FrameLayout containerItem;
  public final AppCompatImageView imageViewPreview;

  public ImageFxItemViewState item;

  public abstract void setItem(ImageFxItemViewState item);

  public CardItemBinding(
      DataBindingComponent bindingComponent,
      View root,
      FrameLayout cardViewRoot, // 0
      FrameLayout containerItem, // 1
      AppCompatImageView imageViewPreview // 2
  ) {
    super(root, 0, bindingComponent);
    this.cardViewRoot = cardViewRoot;
    this.containerItem = containerItem;
    this.imageViewPreview = imageViewPreview;
  }
}
