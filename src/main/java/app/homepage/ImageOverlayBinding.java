/*
 * Data-binding base for a layout holding a single overlay image. A story feed item's view state is
 * supplied through the abstract setViewModel.
 */
package app.homepage;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.storyfeed.StoryFeedItemViewState;

public abstract class ImageOverlayBinding extends ViewDataBinding {
    public final AppCompatImageView overlayImage;
    public StoryFeedItemViewState viewModel;

    public ImageOverlayBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView overlayImage) {
        // Zero observed local fields: the view-model reference is a plain field, and no
        // property-change listeners are registered for it.
        super(view, 0, bindingComponent);
        this.overlayImage = overlayImage;
    }

    public abstract void setViewModel(StoryFeedItemViewState storyFeedItemViewState);
}
