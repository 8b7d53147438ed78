package app.homepage;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView;

/**
 * Views of a before and after card; the second CardView argument is not stored.
 */
public final class BeforeAfterCardBinding {
    public final BeforeAfterImageView beforeAfterImage;
    public final CardView card;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Argument order differs from field order: the card comes first and the root second.
     */
    public BeforeAfterCardBinding(CardView card, CardView rootView, BeforeAfterImageView beforeAfterImage, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.card = card;
        this.beforeAfterImage = beforeAfterImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
