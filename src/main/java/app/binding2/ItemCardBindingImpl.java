/*
 * Binds one item's load state to a card. setItem records the state and sets dirty bit 1, and
 * invalidateAll resets the flags to bit 2. executeBindings takes and clears the flags under the
 * object lock before applying changes. Either bit refreshes the divider, error icon, overlay,
 * percentage text and pro badge, while bit 2 alone also applies the white tints. Visibility values
 * use the View constants: 0 for visible and 8 for gone.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.foundation.lazy.layout.x0_2;

import app.premium.PremiumPurchaseHelper;
import com.elvalia.imageposterlib.itemloader.ItemLoadResult;
import poster.ImageItemViewState;
import posterres.ColorIds;
import posterres.DrawableIds;
import posterres.ViewIds;
import json.ProgressBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.filterdatalib.zalvevex.model.AvailableType;

public final class ItemCardBindingImpl extends ItemCardBindingBase {

    /**
     * Slots 7 and 8 of the nine-entry binding array are found by these ids. mapBindings fills
     * slots 0 to 6 from the layout's other bound views, which matches the casts in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.containerItem, 7);
        sViewsWithIds.put(ViewIds.imageViewPreview, 8);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 2.
     */
    public long mDirtyFlags = -1;

    public final AppCompatImageView errorIcon;

    public final ProgressBar loadingBar;

    public final RelativeLayout overlayLayout;

    public final AppCompatImageView proBadge;

    public final AppCompatTextView percentText;

    public ItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private ItemCardBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View view,
        Object[] objArr) {

        super(bindingComponent, view, (CardView) objArr[0], (FrameLayout) objArr[7], (View) objArr[1], (AppCompatImageView) objArr[8]);

        // Clearing the tags removes the markers the layout used to locate these views.
        this.cardView.setTag((Object) null);
        this.dividerView.setTag((Object) null);
        this.errorIcon = (AppCompatImageView) objArr[2];
        this.errorIcon.setTag((Object) null);
        this.overlayLayout = (RelativeLayout) objArr[3];
        this.overlayLayout.setTag((Object) null);
        this.loadingBar = (ProgressBar) objArr[4];
        this.loadingBar.setTag((Object) null);
        this.percentText = (AppCompatTextView) objArr[5];
        this.percentText.setTag((Object) null);
        this.proBadge = (AppCompatImageView) objArr[6];
        this.proBadge.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setItem(ImageItemViewState imageItemViewState) {
        this.mItem = imageItemViewState;
        // The lock guards the flags against executeBindings, which reads and clears them under the
        // same lock.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        String progressText;
        int overlayVisibility;
        int errorVisibility;
        int proVisibility;
        long dirtyFlags;
        int errorIconRes;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing before binding means a setItem that arrives during binding marks the flags
            // again and gets its own pass.
            this.mDirtyFlags = 0L;
        }
        ImageItemViewState itemViewState = this.mItem;
        int selectionVisibility = 0;
        long itemDirty = dirtyFlags & 3;
        // When bits 1 and 2 are both clear these values go unused. With a null item they leave
        // every view visible and clear the text.
        if (itemDirty == 0 || itemViewState == null) {
            progressText = null;
            errorVisibility = 0;
            proVisibility = 0;
            errorIconRes = 0;
            overlayVisibility = 0;
        } else {
            ItemLoadResult itemLoadResult = itemViewState.getItemLoadResult();
            // A progress of 42.7 gives "%42" because the cast truncates; a null load result gives
            // "%null".
            progressText = "%" + (itemLoadResult == null ? null : Integer.valueOf((int) itemLoadResult.getProgress()));
            ItemLoadResult itemLoadResult2 = itemViewState.getItemLoadResult();
            errorVisibility = itemLoadResult2 != null && itemLoadResult2.isError() ? 0 : 8;
            errorIconRes = DrawableIds.ic_error_24px;
            // The badge shows only when the "imageposterlib" feature check is false and the item's
            // type is PRO.
            proVisibility = (PremiumPurchaseHelper.INSTANCE.isFeatureEnabled("imageposterlib") || itemViewState.getDataModel().getAvailableType() != AvailableType.PRO) ? 8 : 0;
            ItemLoadResult itemLoadResult3 = itemViewState.getItemLoadResult();
            // The expression reduces to the running check alone. For a selected item with no load
            // result it is (false or true) and false, so the overlay is gone.
            overlayVisibility = ((itemLoadResult3 != null && itemLoadResult3.isRunning()) || itemViewState.isSelected()) && itemLoadResult3 != null && itemLoadResult3.isRunning() ? 0 : 8;
            if (!itemViewState.isSelected()) {
                selectionVisibility = 8;
            }
        }

        if (itemDirty != 0) {
            this.dividerView.setVisibility(selectionVisibility);
            this.errorIcon.setVisibility(errorVisibility);
            x0_2.j(this.errorIcon, errorIconRes);
            this.overlayLayout.setVisibility(overlayVisibility);
            TextViewBindingAdapter.setText(this.percentText, progressText);
            this.proBadge.setVisibility(proVisibility);
        }
        // Only invalidateAll sets bit 2, so the tints are applied on the first bind and after each
        // invalidation, not on each setItem.
        if ((dirtyFlags & 2) != 0) {
            x0_2.i(this.errorIcon, androidx.databinding.ViewDataBinding.getColorFromResource(this.errorIcon, ColorIds.white));
            ProgressBinder.setProgressTint(this.loadingBar, androidx.databinding.ViewDataBinding.getColorFromResource(this.loadingBar, ColorIds.white));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 1. The item views still refresh
            // because their mask, 3, includes bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
