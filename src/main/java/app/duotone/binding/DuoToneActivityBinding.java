/*
 * Binds the duotone screen's layout. The data-binding library collects the views into slots, and
 * two models drive the visibility of two layouts. The setters store a model, set a dirty bit and
 * request a rebind. executeBindings then takes and clears the bits under the lock and applies only
 * what they cover, tinting the progress bars only on a full rebind.
 */
package app.duotone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import json.ProgressBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.duotonelib.ui.DuoToneSaveViewState;
import com.elvalia.duotonelib.ui.LayoutResources;
import com.elvalia.duotonelib.ui.selection.ItemSelectionView;
import com.elvalia.duotonelib.ui.view.DuoToneView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import duotoneres.Colors;
import duotoneres.Ids;
import app.hdr2.MaskResult;
import app.result.Resource;

import java.io.File;

public final class DuoToneActivityBinding extends DuoToneBindingBase {

    /**
     * Maps view ids to binding slots 5 to 14; slots 0 to 4 are absent here and are filled from
     * view tags instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits: 0x1 is the item model, 0x2 the selection and 0x4 a full rebind. The field starts
     * with all bits set, and the constructor's invalidateAll replaces that with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;
    public final ProgressBar mboundView2;
    public final ProgressBar mboundView4;

    static {
        sViewsWithIds.put(Ids.appBarLayout, 5);
        sViewsWithIds.put(Ids.layoutAppBarActions, 6);
        sViewsWithIds.put(Ids.imageViewBack, 7);
        sViewsWithIds.put(Ids.toolbarTitle, 8);
        sViewsWithIds.put(Ids.layoutApply, 9);
        sViewsWithIds.put(Ids.cardBannerAd, 10);
        sViewsWithIds.put(Ids.bannerAd, 11);
        sViewsWithIds.put(Ids.duoToneView, 12);
        sViewsWithIds.put(Ids.imageViewEdit, 13);
        sViewsWithIds.put(Ids.itemSelectionView, 14);
    }

    public DuoToneActivityBinding(DataBindingComponent _bindingComponent, View _root) {
        // Fifteen slots, indexes 0 to 14, one for each view the binding tracks.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 15, null, sViewsWithIds));
    }

    private DuoToneActivityBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slots 1 and 3 become the base class's contentLayout and actionsLayout, and slot 9
        // becomes its applyLayout.
        super(_bindingComponent, _root, (DuoToneView) bindings[12], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[13], (ItemSelectionView) bindings[14], (LinearLayout) bindings[9], (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
        // Views that are only type-checked here and not bound
        AppBarLayout appBarLayout = (AppBarLayout) bindings[5];
        PhShimmerBannerAdView bannerAd = (PhShimmerBannerAdView) bindings[11];
        CardView cardBannerAd = (CardView) bindings[10];
        RelativeLayout layoutAppBarActions = (RelativeLayout) bindings[6];
        AppCompatTextView toolbarTitle = (AppCompatTextView) bindings[8];
        this.actionsLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending setter bits, since 0x4 alone already
            // makes executeBindings recompute everything.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setSelection(LayoutResources Selection) {
        // The LayoutResources goes into mOptionsModel, and flag 0x2 marks it for the next
        // executeBindings; setItemModel likewise stores into mSelectionModel under 0x1.
        this.mOptionsModel = Selection;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }
    @Override
    public final void setItemModel(DuoToneSaveViewState ItemModel) {
        this.mSelectionModel = ItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a setter running at the same
            // time sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DuoToneSaveViewState ItemModel = mSelectionModel;
        LayoutResources Selection = mOptionsModel;

        boolean isSaving;
        if ((dirtyFlags & 0x7L) != 0) {
            Resource<File> fileResource;
            // Saving means the item model exists, has a result resource, and that resource is
            // loading; a null model or a null resource counts as not saving.
            isSaving = ItemModel != null && (fileResource = ItemModel.getResultResource()) != null && fileResource.isLoading();
            if (isSaving) {
                dirtyFlags |= 0x40L;
            } else {
                // 0x20 marks the not-saving branch, and it is the bit that allows the mask check
                // below.
                dirtyFlags |= 0x20L;
            }
        } else {
            isSaving = false;
        }

        boolean maskNotReady;
        // The mask is consulted only when not saving; a null selection leaves maskNotReady false.
        // Any MaskResult other than Success counts as not ready.
        if ((dirtyFlags & 0x20L) != 0 && Selection != null) {
            MaskResult maskResult = Selection.maskResult;
            maskNotReady = !(maskResult instanceof MaskResult.Success);
        } else {
            maskNotReady = false;
        }

        // The progress layouts are shown while saving or until the mask is ready
        int progressVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x7L) != 0) {
            boolean showProgress = isSaving || maskNotReady;
            // Example: not saving with a Success mask gives showProgress false, so both layouts
            // become GONE; saving, or a non-Success mask, keeps them VISIBLE.
            dirtyFlags |= showProgress ? 0x10L : 0x8L;
            if (!showProgress) {
                progressVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.actionsLayout.setVisibility(progressVisibility);
            this.contentLayout.setVisibility(progressVisibility);
        }
        // Only a full rebind reaches this block, so the white progress tint is applied once per
        // invalidateAll and not on each model change.
        if ((dirtyFlags & 0x4L) != 0) {
            int colorWhite = Colors.colorWhite;
            ProgressBinder.setProgressColor(this.mboundView2, ViewDataBinding.getColorFromResource(this.mboundView2, colorWhite));
            ProgressBinder.setProgressColor(this.mboundView4, ViewDataBinding.getColorFromResource(this.mboundView4, colorWhite));
        }
    }
}
