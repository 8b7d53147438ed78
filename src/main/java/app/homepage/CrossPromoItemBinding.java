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
}
