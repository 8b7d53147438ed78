/*
 * Holds the views of a card preview layout (a card, a container frame, an overlay frame and an
 * image view), all fixed in the constructor. It also holds the NoneDripItemViewState item that a
 * subclass stores and binds through setItem.
 */
package app.drip.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.drip.adapter.NoneDripItemViewState;

public abstract class CardPreviewBinding extends ViewDataBinding {
   public NoneDripItemViewState item;
   public final CardView cardView;
   public final FrameLayout containerFrame;
   public final AppCompatImageView imageView;
   public final FrameLayout overlayFrame;

   /**
    * Two arguments share the FrameLayout type, so swapping container and overlay would still
    * compile; callers must keep this order.
    */
   public CardPreviewBinding(DataBindingComponent bindingComponent, View root, CardView cardView, FrameLayout containerFrame, FrameLayout overlayFrame, AppCompatImageView imageView) {
      super(root, 0, bindingComponent);
      this.cardView = cardView;
      this.containerFrame = containerFrame;
      this.overlayFrame = overlayFrame;
      this.imageView = imageView;
   }

   public abstract void setItem(NoneDripItemViewState item);
}
