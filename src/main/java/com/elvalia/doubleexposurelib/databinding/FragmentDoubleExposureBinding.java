/*
 * Drives two overlays of the double exposure screen from view state. The fragment calls the three
 * setters; each stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * clears all bits at once and updates only the overlays whose bits were set. The processing
 * overlay follows the editor's mask state, and the saving overlay follows whether the save result
 * is loading. The other views are exposed as fields for the fragment to wire.
 */
package com.elvalia.doubleexposurelib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mask2.MaskState;
import app.result2.Resource;

import com.elvalia.doubleexposurelib.R;
import com.elvalia.doubleexposurelib.onboarding.OnboardingGestureView;
import com.elvalia.doubleexposurelib.ui.MaskSelectionViewState;
import com.elvalia.doubleexposurelib.ui.PhotoEditorViewModel;
import com.elvalia.doubleexposurelib.ui.DoubleExposureSaveViewState;
import com.elvalia.doubleexposurelib.ui.SyvaVexView;
import com.elvalia.doubleexposurelib.ui.selection.ImageFenlaZaView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

/**
 * Binding of the double exposure screen (fragment_double_exposure; in no file, written from the
 * module mapper's constructor call and the fragment's calls). Dirty bits: 1 the processing state,
 * 2 the selection state, 4 the save state, 8 a full rebind. The first bound view covers the photo
 * while its mask is made, the second the whole screen while the result is saved.
 */
public class FragmentDoubleExposureBinding extends ViewDataBinding {

    /**
     * Maps layout ids to slot numbers. Slots 5 and 6 are absent; the constructor instead looks up
     * the views tagged binding_5 and binding_6.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.buttonEditMask, 1);
        viewsWithIds.put(R.id.buttonChangeImage, 2);
        viewsWithIds.put(R.id.syvaVexView, 3);
        viewsWithIds.put(R.id.onboardingView, 4);
        viewsWithIds.put(R.id.rewardedAndPlusView, 7);
        viewsWithIds.put(R.id.layoutHeader, 8);
        viewsWithIds.put(R.id.buttonSave, 9);
        viewsWithIds.put(R.id.buttonCancel, 10);
        viewsWithIds.put(R.id.imageFenlaZaView, 11);
    }

    /**
     * Starts with every bit set, so the first executeBindings runs both branches and sets both
     * overlays before any setter is called.
     */
    public long dirtyFlags = -1L;
    public final SyvaVexView syvaVexView;
    public final AppCompatImageView buttonCancel;
    public final AppCompatImageView buttonSave;
    public final AppCompatImageView buttonEditMask;
    public final AppCompatImageView buttonChangeImage;
    public final ImageFenlaZaView imageFenlaZaView;
    public final OnboardingGestureView onboardingView;
    public final RewardedAndPlusView rewardedAndPlusView;
    public final View firstBoundView;
    public final View secondBoundView;

    public PhotoEditorViewModel editorViewState;
    public MaskSelectionViewState selectionViewState;
    public DoubleExposureSaveViewState saveViewState;

    public FragmentDoubleExposureBinding(DataBindingComponent bindingComponent, View root, SyvaVexView syvaVexView,
                                  AppCompatImageView buttonCancel, AppCompatImageView buttonSave,
                                  AppCompatImageView buttonEditMask, AppCompatImageView buttonChangeImage,
                                  ImageFenlaZaView imageFenlaZaView, OnboardingGestureView onboardingView,
                                  RewardedAndPlusView rewardedAndPlusView) {
        super(root, 0, bindingComponent);
        this.syvaVexView = syvaVexView;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.buttonEditMask = buttonEditMask;
        this.buttonChangeImage = buttonChangeImage;
        this.imageFenlaZaView = imageFenlaZaView;
        this.onboardingView = onboardingView;
        this.rewardedAndPlusView = rewardedAndPlusView;
        // findViewWithTag searches the root and its descendants for a view whose tag equals the
        // given string.
        this.firstBoundView = root.findViewWithTag("binding_5");
        this.secondBoundView = root.findViewWithTag("binding_6");
    }

    public void setEditorViewState(PhotoEditorViewModel editorViewState) {
        this.editorViewState = editorViewState;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setSelectionViewState(MaskSelectionViewState selectionViewState) {
        this.selectionViewState = selectionViewState;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    public void setSaveViewState(DoubleExposureSaveViewState saveViewState) {
        this.saveViewState = saveViewState;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough here, because both branches in executeBindings test it
            // alongside their own bit.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter that runs during the
            // rebind sets its bit again and asks for another pass, so its change is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & (1L | 8L)) != 0) {
            // The photo's mask is being made until the HDR step ends, with a result or a failure.
            MaskState state = editorViewState == null ? null : editorViewState.getState();
            // A null view model or a null state counts as processing, so the cover shows until the
            // first Success or Empty arrives. Error, which carries progress, keeps it shown.
            boolean processing = !(state instanceof MaskState.Success) && !(state instanceof MaskState.Empty);
            firstBoundView.setVisibility(processing ? View.VISIBLE : View.GONE);
        }
        if ((flags & (4L | 8L)) != 0) {
            Resource<?> resource = saveViewState == null ? null : saveViewState.getResultResource();
            // Only a loading resource shows the saving cover. A null save state, a null resource
            // or any resource that is not loading hides it.
            boolean saving = resource != null && resource.isLoading();
            secondBoundView.setVisibility(saving ? View.VISIBLE : View.GONE);
        }
    }
}
