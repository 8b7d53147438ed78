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

    /** The badge's text view, under the name the feature widget reads (the title view). */
    public final AppCompatTextView getBadgeTextView() {
        return titleView;
    }

    /** The feature's name, under the name the feature widget reads (the subtitle view). */
    public final AppCompatTextView getTextViewFeatureName() {
        return subtitleView;
    }

    /**
     * Finds the views of a feature card by id (in no file: written from the feature views that
     * bind their inflated card with it).
     */
    public static BeforeAfterCardBinding bind(android.view.View view) {
        CardView card = (CardView) view;
        return new BeforeAfterCardBinding(card, card, (BeforeAfterImageView) view.findViewById(com.elvalia.homepagelib.IdResources.imageViewBeforeAfterItem),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewBadge),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewFeatureName));
    }
}
