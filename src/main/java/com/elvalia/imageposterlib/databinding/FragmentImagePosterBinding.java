/*
 * Binds the poster screen's views to three nullable states: segmentation progress, toolbar lock
 * and save result. The constructor walks the layout once through mapBindings and places each id's
 * view at its slot in sViewsWithIds. Each setter stores its state, sets a bit and requests a
 * rebind. executeBindings then recomputes every bound view from all three states at once, so the
 * bits only tell whether a pass is pending.
 */
package com.elvalia.imageposterlib.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.result.Resource;

import com.elvalia.imageposterlib.R;
import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.SegmentationLoadingViewState;
import com.elvalia.imageposterlib.ui.ToolbarViewState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;

import java.io.File;

/**
 * Binding of the poster screen (fragment_image_poster) as ImagePosterFragment uses it: the poster
 * view, the item list, the onboarding overlay, the segmentation loading image and the toolbar
 * buttons, bound to the segmentation state, the toolbar state and the save state.
 */
public class FragmentImagePosterBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is never read,
     * which is why ten slots are requested for nine views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imagePosterView, 1);
        sViewsWithIds.put(R.id.onBoardView, 2);
        sViewsWithIds.put(R.id.imagePosterLoading, 3);
        sViewsWithIds.put(R.id.itemSelectionView, 4);
        sViewsWithIds.put(R.id.retryButton, 5);
        sViewsWithIds.put(R.id.maskEditButton, 6);
        sViewsWithIds.put(R.id.posterIdButton, 7);
        sViewsWithIds.put(R.id.adButton, 8);
        sViewsWithIds.put(R.id.saveButton, 9);
    }

    public final ImagePosterView imagePosterView;
    public final OnboardingGestureView onBoardView;
    public final AppCompatImageView imagePosterLoading;
    public final ItemSelectionView itemSelectionView;
    public final AppCompatTextView retryButton;
    public final AppCompatTextView maskEditButton;
    public final AppCompatTextView posterIdButton;
    public final AppCompatTextView adButton;
    public final AppCompatTextView saveButton;

    private SegmentationLoadingViewState mSegmentationLoadingViewState;
    private ToolbarViewState mViewState;
    private ImagePosterSaveViewState mResource;

    private long mDirtyFlags = -1;

    public FragmentImagePosterBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills the array in one walk of the view tree, so the private constructor
        // only has to cast the slots.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private FragmentImagePosterBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        super(view, 0, bindingComponent);
        imagePosterView = (ImagePosterView) views[1];
        onBoardView = (OnboardingGestureView) views[2];
        imagePosterLoading = (AppCompatImageView) views[3];
        itemSelectionView = (ItemSelectionView) views[4];
        retryButton = (AppCompatTextView) views[5];
        maskEditButton = (AppCompatTextView) views[6];
        posterIdButton = (AppCompatTextView) views[7];
        adButton = (AppCompatTextView) views[8];
        saveButton = (AppCompatTextView) views[9];
        view.setTag(null);
        setRootTag(view);
        // This replaces the initial -1 with all three bits (7), so the first pass runs even before
        // any state is set.
        invalidateAll();
    }

    public SegmentationLoadingViewState getSegmentationLoadingViewState() {
        return mSegmentationLoadingViewState;
    }

    public void setSegmentationLoadingViewState(SegmentationLoadingViewState segmentationLoadingViewState) {
        mSegmentationLoadingViewState = segmentationLoadingViewState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    public ToolbarViewState getViewState() {
        return mViewState;
    }

    public void setViewState(ToolbarViewState viewState) {
        mViewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    public ImagePosterSaveViewState getResource() {
        return mResource;
    }

    public void setResource(ImagePosterSaveViewState resource) {
        mResource = resource;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because every view below is recomputed
            // from all three states, whichever setter asked.
            mDirtyFlags = 0L;
        }
        Context context = getRoot().getContext();
        SegmentationLoadingViewState segmentationState = mSegmentationLoadingViewState;
        ToolbarViewState toolbarState = mViewState;
        // A missing save state reads as no save, so the saving flag below is false.
        Resource<File> saveResource = mResource != null ? mResource.getResultResource() : null;

        // A null state counts as idle, so segmenting, saving and proLocked are each false when
        // their state is missing.
        boolean segmenting = segmentationState != null && segmentationState.isProcessing();
        boolean saving = saveResource != null && saveResource.isLoading();
        // A pro item stays locked (no save) until the user is pro or has watched a rewarded ad.
        boolean proLocked = toolbarState != null && toolbarState.isProLocked(context);

        // Either task shows the same loading image, and it hides only when neither task is
        // running.
        imagePosterLoading.setVisibility(segmenting || saving ? View.VISIBLE : View.GONE);
        // The mask can be edited once segmentation has a result.
        maskEditButton.setVisibility(segmentationState != null && !segmentationState.isIdle() ? View.VISIBLE : View.GONE);
        // The save and poster id buttons swap places on proLocked. The ad button appears beside
        // the poster id button only when the state also needs a rewarded ad. For example, locked
        // and needing an ad gives: save gone, poster id and ad shown.
        saveButton.setVisibility(proLocked ? View.GONE : View.VISIBLE);
        // The button is disabled while a save is loading, so a second save cannot be started from
        // it.
        saveButton.setEnabled(!saving);
        posterIdButton.setVisibility(proLocked ? View.VISIBLE : View.GONE);
        // toolbarState is non-null here, because proLocked is true only when it is set, and &&
        // skips the call otherwise.
        adButton.setVisibility(proLocked && toolbarState.needsRewardedAd(context) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, the initial -1 included.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 7L;
        }
        requestRebind();
    }
}
