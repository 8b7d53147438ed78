/*
 * Binds the poster screen's save state and view state to the left icon, the holder layout and the
 * progress bar. setViewModel sets dirty bit 1, setPosterState sets bit 2, and invalidateAll resets
 * the flags to bit 4. executeBindings takes and clears the flags under the object lock, works out
 * whether a save is loading and whether the left icon should hide, and then shows exactly one of
 * the left icon and the holder. The progress bar tint is applied only for bit 4.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.result.Resource;
import mask2.MaskState;
import posterres.ColorIds;
import posterres.ViewIds;
import progressbinding.ProgressBarBindingAdapter;

import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.ImagePosterViewState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import java.io.File;

public final class ImagePosterBindingImpl extends ImagePosterBindingBase {

    /**
     * Slots 4 to 12 of the 13-entry binding array are found by these ids. Slots 0 to 3 hold the
     * root, the left icon, the holder and the progress bar, which matches the constructor's casts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.imagePosterView, 4);
        sViewsWithIds.put(ViewIds.onBoardingGestureView, 5);
        sViewsWithIds.put(ViewIds.cardBannerAd, 6);
        sViewsWithIds.put(ViewIds.bannerAd, 7);
        sViewsWithIds.put(ViewIds.rewardedAndPlusView, 8);
        sViewsWithIds.put(ViewIds.cancelApplyHolder, 9);
        sViewsWithIds.put(ViewIds.imageViewCancel, 10);
        sViewsWithIds.put(ViewIds.imageViewApply, 11);
        sViewsWithIds.put(ViewIds.fenlaZaView, 12);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 4.
     */
    public long mDirtyFlags = -1;

    public final ProgressBar progressBar;

    public ImagePosterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private ImagePosterBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View view,
        Object[] objArr) {

        super(bindingComponent, view, (ImagePosterView) objArr[4], (AppCompatImageView) objArr[11], (AppCompatImageView) objArr[10], (AppCompatImageView) objArr[1], (LinearLayout) objArr[2], (ItemSelectionView) objArr[12], (OnboardingGestureView) objArr[5], (RewardedAndPlusView) objArr[8]);

        // Views mapped from the layout that this binding does not bind.
        PhShimmerBannerAdView bannerAdView = (PhShimmerBannerAdView) objArr[7];
        RelativeLayout cancelApplyHolder = (RelativeLayout) objArr[9];
        CardView cardBannerAd = (CardView) objArr[6];

        leftIconView.setTag((Object) null);
        holderLayout.setTag((Object) null);
        ((RelativeLayout) objArr[0]).setTag((Object) null);

        progressBar = (ProgressBar) objArr[3];
        progressBar.setTag((Object) null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setPosterState(ImagePosterSaveViewState saveViewState) {
        this.mPosterState = saveViewState;
        synchronized (this) {
            // Bit 2 marks a new save state; the lock pairs with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setViewModel(ImagePosterViewState iImagePosterViewModel) {
        this.mViewModel = iImagePosterViewModel;
        synchronized (this) {
            // Bit 1 marks a new view state.
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        int leftIconVisibility = 0;
        int holderVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ImagePosterViewState imagePosterViewModel = this.mViewModel;
        ImagePosterSaveViewState saveViewState = this.mPosterState;
        boolean hideLeftIcon = false;
        boolean loading = false;
        // Bits 1, 2 and 4 together make mask 7, so any variable change or a full invalidation
        // recomputes the visibilities.
        boolean stateDirty = (dirtyFlags & 7) != 0;
        if (stateDirty) {
            if (saveViewState != null) {
                Resource<File> resource = saveViewState.resultResource;
                // Loading needs a non-null save state, a non-null result resource and isLoading
                // returning true. Any null along the way counts as not loading.
                if ((resource != null ? resource.isLoading() : false)) {
                    loading = true;
                }
            }
            if (stateDirty) {
                if (loading) {
                    // Bits 64 and 32 exist only in this local copy; they decide whether the mask
                    // state is read below.
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        }
        // The mask state is checked only when not loading. A null view model keeps the icon shown.
        // A null mask state fails instanceof, so it hides the icon like any state other than
        // Initial.
        if ((dirtyFlags & 32) == 0) {
            hideLeftIcon = false;
        } else if (imagePosterViewModel != null) {
            MaskState maskState = imagePosterViewModel.maskState;
            hideLeftIcon = !(maskState instanceof MaskState.Initial);
        }

        boolean visibilityDirty = (dirtyFlags & 7) != 0;
        if (visibilityDirty) {
            // While saving, the left icon is always hidden and the holder shown.
            if (loading) {
                hideLeftIcon = true;
            }
            if (visibilityDirty) {
                if (hideLeftIcon) {
                    dirtyFlags |= 272;
                } else {
                    dirtyFlags |= 136;
                }
            }
            // For example, when not loading with an Initial mask, hideLeftIcon is false, so the
            // left icon is visible and the holder gone; any other mask state swaps them.
            if (hideLeftIcon) {
                leftIconVisibility = 8;
            }
            if (!hideLeftIcon) {
                holderVisibility = 8;
            }
        }

        if ((dirtyFlags & 7) != 0) {
            this.leftIconView.setVisibility(leftIconVisibility);
            this.holderLayout.setVisibility(holderVisibility);
        }

        // Only invalidateAll sets bit 4, so the white tint is applied on the first bind and after
        // each invalidation.
        if ((dirtyFlags & 4) != 0) {
            ProgressBarBindingAdapter.setProgressTint(this.progressBar, androidx.databinding.ViewDataBinding.getColorFromResource(this.progressBar, ColorIds.colorWhite));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any pending bits 1 and 2, but mask 7 includes bit 4, so the
            // visibilities are still recomputed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
