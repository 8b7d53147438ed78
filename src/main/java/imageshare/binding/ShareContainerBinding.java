/*
 * Abstract data-binding holder for the share screen. It exposes the navigation buttons, preview
 * image, save and share containers, saved card, banner slot and share-items layout as final
 * fields. The constructor stores each view once and passes the root to ViewDataBinding with no
 * observed fields, and subclasses supply executeBindings.
 */
package imageshare.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShareContainerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final LinearLayout shareContainer;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatImageButton homeButton;
    @NonNull
    public final ShapeableImageView previewImage;
    @NonNull
    public final AppCompatImageButton zoomButton;
    @NonNull
    public final LinearLayout saveContainer;
    @NonNull
    public final CardView savedCard;
    @NonNull
    public final ConstraintLayout shareItemsContainer;

    /**
     * Views must be passed in this order: back, home, zoom, saved card, banner, preview, save
     * container, share container, share-items layout; the card_saved argument is stored in
     * savedCard.
     */
    public ShareContainerBinding(DataBindingComponent _bindingComponent, View _root,
                                    AppCompatImageButton backButton,
                                    AppCompatImageButton homeButton,
                                    AppCompatImageButton zoomButton,
                                    CardView card_saved,
                                    FrameLayout bannerContainer,
                                    ShapeableImageView previewImage, LinearLayout saveContainer,
                                    LinearLayout shareContainer,
                                    ConstraintLayout shareItemsContainer) {
        super(_root, 0, _bindingComponent);
        this.backButton = backButton;
        this.homeButton = homeButton;
        this.zoomButton = zoomButton;
        this.savedCard = card_saved;
        this.bannerContainer = bannerContainer;
        this.previewImage = previewImage;
        this.saveContainer = saveContainer;
        this.shareContainer = shareContainer;
        this.shareItemsContainer = shareItemsContainer;
    }

}
