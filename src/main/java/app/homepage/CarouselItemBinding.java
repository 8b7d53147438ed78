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

    /** The transition view, under the name the carousel item view reads. */
    public final BeforeAfterImageView getImageView() {
        return beforeAfterView;
    }

    /**
     * Inflates a before/after carousel card (in no file: written from the carousel item that
     * inflates itself with it).
     */
    public static CarouselItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View view = inflater.inflate(com.elvalia.homepagelib.LayoutResources.widget_home_page_template_carousel_item_before_after, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        CardView card = (CardView) view;
        CarouselItemBinding binding = new CarouselItemBinding(card, card,
                (BeforeAfterImageView) view.findViewById(com.elvalia.homepagelib.IdResources.imageViewBeforeAfterItem),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewTitle),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewSubtitle),
                (AppCompatTextView) view.findViewById(com.elvalia.homepagelib.IdResources.textViewCta));
        binding.root = card;
        return binding;
    }
}
