/*
 * Holds the fit screen's views, each found by id once in the constructor, and pushes two state
 * objects into them. Each setter stores its state, sets its own bit in dirtyFlags under the
 * binding's lock and asks for a rebind. executeBindings then takes and clears the flags in one
 * locked step and refreshes only the views whose bit, or the everything bit, is set. A null state
 * leaves its views as they were.
 */
package com.elvalia.imagefitlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.FitToolbarTitleViewState;
import com.elvalia.imagefitlib.ImageFitFragmentViewState;
import com.elvalia.imagefitlib.R;
import com.elvalia.imagefitlib.backgroundview.BackgroundView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView;

/**
 * Binding of fragment_image_fit: the fit canvas, the bottom controller, the app bar (back, apply,
 * title) and the blur progress. The fragment view state hands its background to the canvas; the
 * title state names the selected tab (ratio, background or border).
 */
public class FragmentImageFitBinding extends ViewDataBinding {

    public final BackgroundView backgroundView;
    public final ImageFitCompoundView compoundView;
    public final AppCompatImageView imageView;
    public final LinearLayout toolsLayout;
    public final LinearLayout actionLayout;
    public final RelativeLayout container;
    public final ProgressBar blurLoadingProgressBar;
    public final TextView titleText;

    private ImageFitFragmentViewState mImageFitFragmentViewState;
    private FitToolbarTitleViewState mActionViewState;

    // 0x1 view state, 0x2 title state, 0x4 everything.
    private long dirtyFlags = -1L;

    /**
     * The fields are final and filled once here; an id missing from the root leaves its field
     * null, since findViewById returns null.
     */
    public FragmentImageFitBinding(DataBindingComponent bindingComponent, View root) {
        super(root, 0, bindingComponent);
        backgroundView = root.findViewById(R.id.backgroundView);
        compoundView = root.findViewById(R.id.imageFitCompoundView);
        imageView = root.findViewById(R.id.imageViewBack);
        toolsLayout = root.findViewById(R.id.layoutApply);
        actionLayout = root.findViewById(R.id.layoutActions);
        container = root.findViewById(R.id.layoutAppBarActions);
        blurLoadingProgressBar = root.findViewById(R.id.blurLoadingProgressBar);
        titleText = root.findViewById(R.id.textViewTitle);
        root.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 with the everything bit alone, so the first pass binds
        // whichever states are set by then.
        invalidateAll();
    }

    public ImageFitFragmentViewState getImageFitFragmentViewState() {
        return mImageFitFragmentViewState;
    }

    public void setImageFitFragmentViewState(ImageFitFragmentViewState viewState) {
        // The field is written before the flag, so whichever pass clears this flag reads the new
        // state.
        mImageFitFragmentViewState = viewState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public FitToolbarTitleViewState getActionViewState() {
        return mActionViewState;
    }

    public void setActionViewState(FitToolbarTitleViewState actionViewState) {
        mActionViewState = actionViewState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so bits set by the setters are dropped; nothing is
            // lost, because 0x4 matches both masks in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, the initial -1 included.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setter that runs during the
            // pass sets its bit again and requests another rebind, so its change is bound later.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Mask 0x5 is the view-state bit or the everything bit. For example, flags 0x2 (only the
        // title changed) skip the background.
        if ((flags & 0x5L) != 0 && mImageFitFragmentViewState != null) {
            backgroundView.setBackgroundModel(mImageFitFragmentViewState.getBackgroundModel());
        }
        if ((flags & 0x6L) != 0 && mActionViewState != null) {
            int title;
            // Any selected type other than RATIO or BORDER, including the background tab, gets the
            // background title.
            switch (mActionViewState.getSelectedType()) {
                case RATIO:
                    title = R.string.fit_lib_aspect;
                    break;
                case BORDER:
                    title = R.string.border;
                    break;
                default:
                    title = R.string.pip_lib_background;
                    break;
            }
            titleText.setText(title);
        }
    }
}
