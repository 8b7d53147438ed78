package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * Holds card, image and two text views; the root CardView argument is discarded.
 */
public final class CardTextBinding {
    public final CardView card;
    public final AppCompatImageView imageView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Root view is accepted only for signature compatibility and not kept.
     */
    public CardTextBinding(CardView card, CardView rootView, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.card = card;
        this.imageView = imageView;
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
    public static CardTextBinding bind(android.view.View view) {
        CardView card = (CardView) view;
        return new CardTextBinding(card, card, (AppCompatImageView) view.findViewById(com.elvalia.homepagelib.IdResources.imageView),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewBadge),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewFeatureName));
    }
}
