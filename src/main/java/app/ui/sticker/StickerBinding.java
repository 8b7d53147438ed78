/*
 * Data-binding base for the sticker screen that holds seven views as final fields. The views
 * arrive already resolved from a subclass, so this class only stores them and looks nothing up
 * itself.
 */
package app.ui.sticker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagestickerlib.ImageDisplayView;
import com.elvalia.sticker.StickerFrameLayout;

public abstract class StickerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout marketContainer;

    @NonNull
    public final ImageDisplayView imageDisplayView;

    @NonNull
    public final AppCompatImageView backImageView;

    @NonNull
    public final LinearLayout applyLayout;

    @NonNull
    public final RelativeLayout bottomControllerLayout;

    @NonNull
    public final FrameLayout keyboardContainer;

    @NonNull
    public final StickerFrameLayout stickerViewContainer;

    /**
     * Each argument is stored unchanged, so a subclass must pass the views in this order: market
     * container, image display, back button, apply layout, bottom controller, keyboard container,
     * sticker container.
     */
    public StickerBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout marketContainer, ImageDisplayView imageDisplayView, AppCompatImageView backImageView, LinearLayout applyLayout, RelativeLayout bottomControllerLayout, FrameLayout keyboardContainer, StickerFrameLayout stickerViewContainer) {
        super(_root, 0, _bindingComponent);
        this.marketContainer = marketContainer;
        this.imageDisplayView = imageDisplayView;
        this.backImageView = backImageView;
        this.applyLayout = applyLayout;
        this.bottomControllerLayout = bottomControllerLayout;
        this.keyboardContainer = keyboardContainer;
        this.stickerViewContainer = stickerViewContainer;
    }
}
