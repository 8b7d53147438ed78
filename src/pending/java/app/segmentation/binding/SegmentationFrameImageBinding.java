/*
 * Abstract binding for an item without a card, holding content and overlay containers and an icon
 * view as final fields. It adds an mModel of type ImageBackgroundItemViewState that stays null
 * until a subclass's setModel assigns it.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import app.ui.listeners.ImageBackgroundItemViewState;

public abstract class SegmentationFrameImageBinding extends androidx.databinding.ViewDataBinding {

  public final FrameLayout contentContainer;

  public final FrameLayout overlayContainer;

  public final AppCompatImageView itemIconView;

  public ImageBackgroundItemViewState mModel;

  public SegmentationFrameImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      FrameLayout contentContainer, FrameLayout overlayContainer, AppCompatImageView itemIconView) {
    super(root, 0, bindingComponent);
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
    this.itemIconView = itemIconView;
  }

  public abstract void setModel(ImageBackgroundItemViewState model);
}
