package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class CrossPromoItemBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView actionView;

    /**
     * The two CardView arguments are accepted but not stored; only the image and the three text
     * views are kept.
     */
    public CrossPromoItemBinding(final CardView cpiLayout, final CardView iconLayout, final AppCompatImageView imageView, final AppCompatTextView titleView, final AppCompatTextView subtitleView, final AppCompatTextView actionView) {
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    /** The card (in no file: kept by bind for the carousel item view that reads it). */
    private CardView root;

    public final CardView getRoot() {
        return root;
    }

    /** The call-to-action, under the names the carousel item view and adapter read. */
    public final AppCompatTextView getTextViewCta() {
        return actionView;
    }

    public final AppCompatTextView getBtnCta() {
        return actionView;
    }

    /** The title and subtitle, under the names the carousel adapter reads. */
    public final AppCompatTextView getTxtTitle() {
        return titleView;
    }

    public final AppCompatTextView getTxtSubtitle() {
        return subtitleView;
    }

    /**
     * Finds a cross-promotion card's views by id (in no file: written from the carousel item that
     * binds its inflated card with it).
     */
    public static CrossPromoItemBinding bind(android.view.View view) {
        CardView card = (CardView) view;
        CrossPromoItemBinding binding = new CrossPromoItemBinding(card, card,
                (AppCompatImageView) view.findViewById(com.elvalia.homepagelib.IdResources.imageView),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewTitle),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewSubtitle),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewCta));
        binding.root = card;
        return binding;
    }
}
