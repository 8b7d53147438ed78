package app.homepage;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class CarouselItemBinding {
    public final BeforeAfterImageView beforeAfterView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView actionView;

    /**
     * The two CardView arguments are accepted but not stored; only the before/after view and the
     * three text views are kept.
     */
    public CarouselItemBinding(final CardView roundedCardView, CardView carouselLayout, BeforeAfterImageView beforeAfterView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView actionView) {
        this.beforeAfterView = beforeAfterView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }
}
