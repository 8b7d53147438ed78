/*
 * Binds one texture tile from its view state. The selection overlay, an error icon, a premium
 * badge, a download container with a tinted progress bar and a percent label all follow the
 * state's load result, selection and texture data. The public constructor maps ten views from the
 * root, three of them found by id through viewIds, and the private one casts them into the base's
 * fields and its own before scheduling the first rebind. setTextureModel and invalidateAll set
 * dirty bits 1 and 2, and executeBindings recomputes and applies every value when either bit is
 * set.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.foundation.lazy.layout.x0_2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.ViewIds;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin;
import json.ProgressBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import texture.selection.items.ImageTextureItemViewState;
import app.config.TextureItemState;

public final class TextureItemBinding extends TextureItemBindingBase {

    /**
     * Maps the card root, item container and preview image ids to slots 7, 8 and 9 of the ten-slot
     * array, for views found by id rather than by tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final AppCompatImageView previewImage;
    public final AppCompatImageView premiumBadge;
    public final AppCompatTextView percentText;
    public final ProgressBar loadingProgress;
    public final RelativeLayout previewContainer;
    /**
     * Begins at -1 so a rebind is pending from construction; invalidateAll at the end of the
     * constructor resets it to 2.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(ViewIds.cardViewRoot, 7);
        viewIds.put(ViewIds.containerItem, 8);
        viewIds.put(ViewIds.imageViewPreview, 9);
    }

    public TextureItemBinding(@NonNull DataBindingComponent dataComponent, View view) {
        this(dataComponent, view, mapBindings(dataComponent, view));
    }

    private TextureItemBinding(DataBindingComponent dataComponent, View view, Object[] bindings) {
        // Slot 8 becomes the base's previewFrame, slot 5 its overlayFrame and slot 9 its iconView;
        // the remaining slots go to this class's own fields below.
        super(dataComponent, view, (FrameLayout) bindings[8], (FrameLayout) bindings[5],
                (AppCompatImageView) bindings[9]);

        final CardView cardViewRoot = (CardView) bindings[7];
        // Only the tagged views in slots 0 to 6 have their tags cleared; the views in slots 7 to 9
        // were found by id.
        this.overlayFrame.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.previewImage = (AppCompatImageView) bindings[1];
        this.previewImage.setTag(null);
        this.previewContainer = (RelativeLayout) bindings[2];
        this.previewContainer.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[3];
        this.loadingProgress.setTag(null);
        this.percentText = (AppCompatTextView) bindings[4];
        this.percentText.setTag(null);
        this.premiumBadge = (AppCompatImageView) bindings[6];
        this.premiumBadge.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    private static Object[] mapBindings(DataBindingComponent dataComponent, View view) {
        // Collects ten views: tagged ones by their tag number, and the three ids in viewIds at
        // their mapped slots.
        return ViewDataBinding.mapBindings(dataComponent, view, 10, null, viewIds);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageTextureItemViewState textureModel = this.textureModel;

        // With a null model all of these stay 0 or null, so every visibility becomes 0
        // (View.VISIBLE), the tint is 0 and the percent label is set to null.
        int overlayFrameViewVISIBLEViewGONE = 0;
        int previewImageViewGONEViewVISIBLE = 0;
        String percentTextAndroidStringPercentTextTextModelTextureLoadResultTextureItemStateGetProgress = null;
        int premiumBadgeViewGONEViewVISIBLE = 0;
        int previewImageAndroidPadding = 0;
        int previewContainerViewVISIBLEViewGONE = 0;
        int loadingProgressAndroidColor = 0;

        if ((dirtyFlags & 3) != 0) {

            // In this block the error icon shows only when a load result exists and reports an
            // error, the premium badge needs both a premium texture and an origin other than NONE,
            // and the overlay follows isSelected.
            if (textureModel != null) {
                // read "%" + (int) textureModel.textureLoadResult.progress, or "%null" without a load result
                Object progress = null;
                // A fractional progress is truncated by the cast: for example, 42.7 becomes 42 and
                // the label reads "%42".
                if (textureModel.getTextureLoadResult() != null) {
                    progress = (int) textureModel.getTextureLoadResult().getProgress();
                }
                percentTextAndroidStringPercentTextTextModelTextureLoadResultTextureItemStateGetProgress = "%" + progress;
                // read textureModel.textureLoadResult.error ? android.view.View.VISIBLE : android.view.View.GONE
                previewImageViewGONEViewVISIBLE = (textureModel.getTextureLoadResult() != null && textureModel.getTextureLoadResult().isError() ? (android.view.View.VISIBLE) : android.view.View.GONE);
                // read textureModel.textureDataModel.texture.premium && textureModel.textureDataModel.origin != Origin.NONE ? android.view.View.VISIBLE : android.view.View.GONE
                premiumBadgeViewGONEViewVISIBLE = ((textureModel.getTextureDataModel().getTexture().isPremium() && textureModel.getTextureDataModel().getOrigin() != Origin.NONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read textureModel.textureItemViewConfiguration.padding
                previewImageAndroidPadding = textureModel.getTextureItemViewConfiguration().getFailedIconRes();
                // read (textureModel.textureLoadResult is TextureItemState.Downloading || textureModel.isSelected) && textureModel.textureLoadResult.downloading ? android.view.View.VISIBLE : android.view.View.GONE
                previewContainerViewVISIBLEViewGONE = (((textureModel.getTextureLoadResult() instanceof TextureItemState.Downloading) || textureModel.isSelected()) && textureModel.getTextureLoadResult() != null && textureModel.getTextureLoadResult().isDownloading() ? (android.view.View.VISIBLE) : android.view.View.GONE);
                // read textureModel.textureItemViewConfiguration.progressTint
                loadingProgressAndroidColor = textureModel.getTextureItemViewConfiguration().getIconTint();
                // read textureModel.isSelected ? android.view.View.VISIBLE : android.view.View.GONE
                overlayFrameViewVISIBLEViewGONE = (textureModel.isSelected() ? (android.view.View.VISIBLE) : android.view.View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {

            this.overlayFrame.setVisibility(overlayFrameViewVISIBLEViewGONE);
            this.previewImage.setVisibility(previewImageViewGONEViewVISIBLE);
            // The tint value from getIconTint goes to x0_2.i on the preview image here and to the
            // progress bar's color below; the value from getFailedIconRes goes to x0_2.j.
            x0_2.i(this.previewImage, loadingProgressAndroidColor);
            x0_2.j(this.previewImage, previewImageAndroidPadding);
            // The container is VISIBLE only when the result is a Downloading instance or the item
            // is selected, and the result is also non-null and reports downloading. For example, a
            // selected item whose result is not downloading gets GONE, and so does any item with a
            // null result.
            this.previewContainer.setVisibility(previewContainerViewVISIBLEViewGONE);
            ProgressBinder.setProgressColor(this.loadingProgress, loadingProgressAndroidColor);
            TextViewBindingAdapter.setText(this.percentText, percentTextAndroidStringPercentTextTextModelTextureLoadResultTextureItemStateGetProgress);
            this.premiumBadge.setVisibility(premiumBadgeViewGONEViewVISIBLE);
        }
    }

    // dirty flag
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops any pending bit 1, which does no harm because executeBindings
            // tests the mask 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setTextureModel(ImageTextureItemViewState textureModel) {
        this.textureModel = textureModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

}
