/*
 * Data-binding base for one story page. It holds the avatar and story images, the progress layout
 * as root, the indicator strip and the try-now text. The story's view state is supplied through
 * setStory.
 */
package app.homepage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.stories.detail.StoryIndicatorLayout;
import com.elvalia.homepagelib.stories.detail.StoryItemFragmentViewState;

public abstract class StoryItemBinding extends ViewDataBinding {
    public final AppCompatImageView avatarImage;
    public final AppCompatImageView storyImage;
    public final RelativeLayout progressLayout;
    public final StoryIndicatorLayout storyIndicator;
    /**
     * Holds the state last passed to setStory. The subclass reads it when executing bindings, so
     * it can be null until a story is set.
     */
    public StoryItemFragmentViewState story;
    public final AppCompatTextView tryNowText;

    public StoryItemBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView avatarImage, AppCompatImageView storyImage, RelativeLayout progressLayout, StoryIndicatorLayout storyIndicator, AppCompatTextView tryNowText) {
        // Zero observed local fields: a new story is not watched for property changes. Only
        // calling setStory again triggers a rebind.
        super(view, 0, bindingComponent);
        this.avatarImage = avatarImage;
        this.storyImage = storyImage;
        this.progressLayout = progressLayout;
        this.storyIndicator = storyIndicator;
        this.tryNowText = tryNowText;
    }

    public abstract void setStory(StoryItemFragmentViewState storyItemFragmentViewState);
}
