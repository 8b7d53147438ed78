/*
 * Binds the pop-art screen: the inflated views are mapped into an array, the named ones go to
 * PopArtBindingBase, and the root frame and two progress bars are kept here. setFilter and
 * setViewState store a value, OR a dirty bit into mDirtyFlags under the object's lock and request
 * a rebind. executeBindings then takes and clears those bits in one step and derives a single
 * show-or-hide decision for layoutActions and layoutFooter. On a full rebind it also tints both
 * bars white. Everything touching mDirtyFlags synchronizes on this.
 */
package app.popart.binding;

import json.ProgressBinder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.popartlib.ui.PopArtViewState;
import com.elvalia.popartlib.ui.PopArtSaveViewState;
import com.elvalia.popartlib.ui.selection.FilterSelectionView;
import com.elvalia.popartlib.ui.view.CysaTixView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.hdr.mask.MaskResult;

import com.elvalia.popartlib.R;

import app.result.Resource;

import java.io.File;

/**
 * Dirty bits: 1 means the view state changed, 2 means the filter changed, 4 means a full rebind.
 * Bits 8, 16, 32 and 64 are set only inside d as branch markers.
 */
public final class PopArtBindingImpl extends PopArtBindingBase {
    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only under synchronized (this); executeBindings works on a local copy, so
     * its higher marker bits never persist here.
     */
    public long mDirtyFlags;
    /**
     * The root frame and the two progress bars sit at indices 0, 2 and 4, outside the id map, and
     * are kept because executeBindings tints the bars.
     */
    public final FrameLayout mboundView0;
    public final ProgressBar mboundView2;
    public final ProgressBar mboundView4;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.layoutAppBarActions, 6);
        sViewsWithIds.put(R.id.imageViewBack, 7);
        sViewsWithIds.put(R.id.toolbarTitle, 8);
        sViewsWithIds.put(R.id.layoutApply, 9);
        sViewsWithIds.put(R.id.cardBannerAd, 10);
        sViewsWithIds.put(R.id.bannerAd, 11);
        sViewsWithIds.put(R.id.cysaTixView, 12);
        sViewsWithIds.put(R.id.seekbar, 13);
        sViewsWithIds.put(R.id.imageViewEdit, 14);
        sViewsWithIds.put(R.id.filterSelectionView, 15);
    }

    public PopArtBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Sixteen slots cover the unnamed views at indices 0 to 4 and the id-mapped views at
        // indices 5 to 15.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds));
    }

    private PopArtBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Indices 3 and 1 are the actions and footer layouts, which also have no id entry; the
        // others come from sViewsWithIds, e.g. the seekbar at 13.
        super(bindingComponent, view, (FilterSelectionView) bindings[15], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[14], (LinearLayout) bindings[9], (LinearLayout) bindings[3], (LinearLayout) bindings[1], (CysaTixView) bindings[12], (AppCompatSeekBar) bindings[13]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[5];
        PhShimmerBannerAdView bannerAd = (PhShimmerBannerAdView) bindings[11];
        CardView cardBannerAd = (CardView) bindings[10];
        RelativeLayout layoutAppBarActions = (RelativeLayout) bindings[6];
        AppCompatTextView toolbarTitle = (AppCompatTextView) bindings[8];
        // Setting every bit ensures the first d call binds everything; j then narrows this to bit
        // 4.
        this.mDirtyFlags = -1;
        this.layoutActions.setTag(null);
        this.layoutFooter.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        ProgressBar progressBar = (ProgressBar) bindings[2];
        this.mboundView2 = progressBar;
        progressBar.setTag(null);
        ProgressBar progressBar2 = (ProgressBar) bindings[4];
        this.mboundView4 = progressBar2;
        progressBar2.setTag(null);
        // Tags are cleared before n so the tagged views are not treated as bound again.
        setRootTag(view);
        // invalidateAll replaces the all-ones flags with 4 and requests a rebind, so the first
        // executeBindings sets both visibilities and tints the bars.
        invalidateAll();
    }

    // Shows the two layouts while the result is loading or the selected filter's mask is not a success.
    @Override
    public final void executeBindings() {
        // Reads and clears the flags under the lock so that setters running concurrently queue a
        // fresh rebind instead of being lost.
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared, so a setter that runs after this point
        // marks a new bit and gets a later rebind.
        PopArtSaveViewState viewState = this.viewState;
        PopArtViewState filterDataModel = this.selectedFilter;
        // Any of bits 1, 2 or 4 triggers recomputing the visibility.
        long j2 = j & 7;
        // i starts at 1 (show) and drops to i4 only when the result is not loading; i2 starts at
        // 0, which is View.VISIBLE.
        int i = 1;
        int i2 = 0;
        int i3;
        if (j2 != 0) {
            Resource<File> resource;
            // A null view state or a null resultResource counts as not loading.
            if (viewState != null && (resource = viewState.resultResource) != null && resource.isLoading()) {
                i3 = 1;
            } else {
                i3 = 0;
            }
            if (j2 != 0) {
                // Records the branch taken: 64 when loading, 32 otherwise; only bit 32 lets the
                // mask check below run.
                j = i3 != 0 ? j | 64 : j | 32;
            }
        } else {
            i3 = 0;
        }
        int i4;
        // The mask is checked only when the result is not loading (bit 32). A null filter then
        // leaves the layouts hidden.
        if ((j & 32) != 0 && filterDataModel != null) {
            MaskResult maskResult = filterDataModel.maskResult;
            // A null mask, or any non-Success result, counts as still pending.
            i4 = (maskResult == null || !(maskResult instanceof MaskResult.Success)) ? 1 : 0;
        } else {
            i4 = 0;
        }
        // Example: setFilter with a Success mask while the resource is not loading gives j = 2,
        // then j | 32; i4 = 0, so i = 0, bit 8 is added and i2 becomes GONE, hiding both layouts.
        // With a loading resource, i3 = 1 keeps i = 1 and both stay VISIBLE.
        long j3 = j & 7;
        if (j3 != 0) {
            if (i3 == 0) {
                i = i4;
            }
            if (j3 != 0) {
                j |= i != 0 ? 16 : 8;
            }
            // The actions and footer show while loading or while the mask is pending.
            if (i == 0) {
                i2 = View.GONE;
            }
        }
        if ((j & 7) != 0) {
            this.layoutActions.setVisibility(i2);
            this.layoutFooter.setVisibility(i2);
        }
        // Colors are applied only on a full rebind, because they never change.
        if ((j & 4) != 0) {
            ProgressBar progressBar = this.mboundView2;
            int colorWhite = R.color.colorWhite;
            ProgressBinder.setProgressColor(progressBar, ViewDataBinding.getColorFromResource(progressBar, colorWhite));
            ProgressBar progressBar2 = this.mboundView4;
            ProgressBinder.setProgressColor(progressBar2, ViewDataBinding.getColorFromResource(progressBar2, colorWhite));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings takes the flags; the -1 set
        // in the constructor also counts until invalidateAll replaces it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Requests a full rebind; bit 4 alone still passes the mask of 7 in d.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setFilter(PopArtViewState filterDataModel) {
        // The field is written before the bit is set, so a rebind that sees bit 2 also sees this
        // filter; null hides the layouts unless the result is loading.
        this.selectedFilter = filterDataModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies property observers, then schedules a rebind.
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setViewState(PopArtSaveViewState popArtSaveViewState) {
        // Same order as setFilter: field first, then bit 1, so a rebind that sees the bit reads
        // this state.
        this.viewState = popArtSaveViewState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }
}
