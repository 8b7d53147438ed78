/*
 * Abstract binding for an item layout with content and overlay containers and an icon view, plus
 * an mModel field of type ShapeSpiralItemViewState. The views are stored as passed, and storing a
 * model and rebinding are left to a subclass's setModel.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import segmentation.spiral.ShapeSpiralItemViewState;

public abstract class SegmentationFrameImageAltBinding extends androidx.databinding.ViewDataBinding {

  public final FrameLayout contentContainer;

  public final FrameLayout overlayContainer;

  public final AppCompatImageView itemIconView;

  public ShapeSpiralItemViewState mModel;

  public SegmentationFrameImageAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      FrameLayout contentContainer, FrameLayout overlayContainer, AppCompatImageView itemIconView) {
    super(root, 0, bindingComponent);
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
    this.itemIconView = itemIconView;
  }

  public abstract void setModel(ShapeSpiralItemViewState model);
}
