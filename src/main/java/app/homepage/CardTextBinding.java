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
}
