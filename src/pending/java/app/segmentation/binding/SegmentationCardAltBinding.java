/*
 * Abstract binding for a card item that holds a CardView, content and overlay containers and an
 * icon view, each stored as passed, plus an mModel of type RemoveBackgroundItemViewState. Storing
 * the model and pushing it to the views are left to a subclass's setModel, and mModel is null
 * until then.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import app.ui.listeners.RemoveBackgroundItemViewState;

public abstract class SegmentationCardAltBinding extends androidx.databinding.ViewDataBinding {

  public final CardView cardView;

  public final FrameLayout contentContainer;

  public final FrameLayout overlayContainer;

  public final AppCompatImageView itemIconView;

  public RemoveBackgroundItemViewState mModel;

  public SegmentationCardAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, CardView cardView,
      FrameLayout contentContainer, FrameLayout overlayContainer, AppCompatImageView itemIconView) {
    super(root, 0, bindingComponent);
    this.cardView = cardView;
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
    this.itemIconView = itemIconView;
  }

  public abstract void setModel(RemoveBackgroundItemViewState model);
}
