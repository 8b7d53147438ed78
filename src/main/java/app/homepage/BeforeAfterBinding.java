/*
 * Holds direct references to a before/after card's views, set once through the constructor: the
 * comparison image, a frame, and the title and subtitle text views.
 */
package app.homepage;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class BeforeAfterBinding {
    public final BeforeAfterImageView beforeAfterImage;
    public final FrameLayout frame;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Title comes before subtitle in the arguments. Both are AppCompatTextView, so swapping them
     * would still compile but put each text in the wrong view.
     */
    public BeforeAfterBinding(CardView rootView, CardView cardView, BeforeAfterImageView beforeAfterImage, FrameLayout frame, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.beforeAfterImage = beforeAfterImage;
        this.frame = frame;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
