/*
 * Abstract binding for a card item with the same four views as the alternative card binding, a
 * CardView, two frame containers and an icon, but with an mModel typed
 * CustomBackgroundItemViewState. The views are fixed at construction, and the model field stays
 * null until a subclass's setModel assigns it.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import app.ui.listeners.CustomBackgroundItemViewState;

public abstract class SegmentationCardBinding extends androidx.databinding.ViewDataBinding {

  public final CardView cardView;

  public final FrameLayout contentContainer;

  public final FrameLayout overlayContainer;

  public final AppCompatImageView itemIconView;

  public CustomBackgroundItemViewState mModel;

  public SegmentationCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, CardView cardView,
      FrameLayout contentContainer, FrameLayout overlayContainer, AppCompatImageView itemIconView) {
    super(root, 0, bindingComponent);
    this.cardView = cardView;
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
    this.itemIconView = itemIconView;
  }

  public abstract void setModel(CustomBackgroundItemViewState model);
}
