/*
 * Abstract data-binding base for a preview card layout. It holds the same three views as the image
 * card binding, in the order marked 0–2, but its bound item is a NoneFxItemViewState whose setter
 * a subclass provides.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fxselection.NoneFxItemViewState;

public abstract class PreviewItemBinding extends ViewDataBinding {

  public final FrameLayout cardViewRoot;
  public final FrameLayout containerItem;
  public final AppCompatImageView imageViewPreview;

  public NoneFxItemViewState item;

  public abstract void setItem(NoneFxItemViewState item);

  public PreviewItemBinding(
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
