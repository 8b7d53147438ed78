package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * Holds the views of an item card; the root and card views passed in are not kept.
 */
public final class ItemCardBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView actionView;

    /**
     * Both CardView arguments are accepted only to match the layout signature.
     */
    public ItemCardBinding(CardView rootView, CardView cardView, AppCompatImageView icon, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView actionView) {
        this.icon = icon;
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

    /** The image, under the name the carousel item view reads. */
    public final AppCompatImageView getImageView() {
        return icon;
    }

    /**
     * Finds a carousel card's views by id (in no file: written from the static carousel item that
     * binds its inflated card with it).
     */
    public static ItemCardBinding bind(android.view.View view) {
        CardView card = (CardView) view;
        ItemCardBinding binding = new ItemCardBinding(card, card,
                (AppCompatImageView) view.findViewById(com.elvalia.homepagelib.IdResources.imageView),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewTitle),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewSubtitle),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewCta));
        binding.root = card;
        return binding;
    }
}
