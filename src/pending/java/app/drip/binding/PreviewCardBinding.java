/*
 * Holds the views of a preview card layout (a card, a container frame, an overlay frame and an
 * image view), fixed in the constructor. It also holds a NoneBackgroundItemViewState item that
 * implementations store and bind through setItem.
 */
package app.drip.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.background4.NoneBackgroundItemViewState;

public abstract class PreviewCardBinding extends ViewDataBinding {
   public NoneBackgroundItemViewState item;
   public final CardView cardView;
   public final FrameLayout containerFrame;
   public final AppCompatImageView imageView;
   public final FrameLayout overlayFrame;

   /**
    * Container and overlay are both FrameLayouts, so a swapped pair still compiles; arguments must
    * run card, container, overlay, image.
    */
   public PreviewCardBinding(DataBindingComponent bindingComponent, View root, CardView cardView, FrameLayout containerFrame, FrameLayout overlayFrame, AppCompatImageView imageView) {
      super(root, 0, bindingComponent);
      this.cardView = cardView;
      this.containerFrame = containerFrame;
      this.overlayFrame = overlayFrame;
      this.imageView = imageView;
   }

   public abstract void setItem(NoneBackgroundItemViewState item);
}
