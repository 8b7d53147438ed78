/*
 * Concrete main-screen binding that finds its own views from the root and binds one
 * LoadingViewState to two of them. Two dirty bits drive executeBindings(): bit 1 marks a new view
 * model and bit 2 marks a full invalidation. Either bit refreshes the container's visibility,
 * while only bit 2 applies the white tint to the progress bar. The constructor invalidates once,
 * so the first pass covers both views.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.ProgressBar;

import com.elvalia.segmentationuilib.LoadingViewState;
import json.ProgressBinder;

public final class SegmentationMainBindingImpl extends SegmentationMainBinding {

    /**
     * Ids for slots 3 to 7 of the 8-slot bindings array; slots 0 to 2 have no id entry here.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.background_container, 3);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.rewardedAndPlusView, 4);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.segmentationView, 5);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.onBoardingGestureView, 6);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.segmentationControllerView, 7);
    }

    public final android.widget.ProgressBar mboundView2;
    /**
     * The -1 from the initializer is replaced by 2 when the constructor calls invalidateAll().
     */
    public long mDirtyFlags = -1L;

    public SegmentationMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 8 views taken from the root, which the private constructor
        // casts slot by slot; a view of another type in a slot makes its cast fail.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SegmentationMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.LinearLayout) bindings[1]
                , (com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView) bindings[6]
                , (com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView) bindings[4]
                , (com.elvalia.segmentationuilib.views.main.SegmentationControllerView) bindings[7]
                , (com.elvalia.segmentationuilib.SegmentationView) bindings[5]
        );
        // Slots 0 to 2 have no id entry, so they are found through their tags, and the tags are
        // cleared once the views are held.
        this.container.setTag(null);
        android.widget.LinearLayout mboundView0 = (android.widget.LinearLayout) bindings[0];
        mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);

        // setRootTag(root) runs before the constructor's invalidateAll() call, and invalidateAll() leaves only bit 2 set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoadingViewState viewModel = this.mViewModel;
        long viewModelDirty = 3L & dirtyFlags;
        int containerVisibility = 0;
        // Example: after setViewModel with isBitmapCreated true and isBitmapSaving false, the
        // flags are 1 and the container becomes GONE; a null model or any other flag pair leaves
        // 0, which is View.VISIBLE.
        if (viewModelDirty != 0L && viewModel != null && viewModel.isBitmapCreated && !viewModel.isBitmapSaving) {
            containerVisibility = View.GONE;
        }
        if (viewModelDirty != 0L) {
            container.setVisibility(containerVisibility);
        }
        // setViewModel alone sets only bit 1, and 1 & 2 is 0, so the tint is reapplied only after
        // invalidateAll().
        if ((dirtyFlags & 2L) != 0L) {
            ProgressBar progressBar = this.mboundView2;
            ProgressBinder.setProgressTintColor(progressBar, androidx.databinding.ViewDataBinding.getColorFromResource(
                    progressBar, com.elvalia.segmentationuilib.R.color.color_white));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(LoadingViewState viewModel) {
        this.mViewModel = viewModel;
        // Bit 1 is set before notifyChange and requestRebind, so the scheduled pass sees the new
        // model.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

}
