package app.segmentation.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.elvalia.segmentationuilib.R;

import json.ProgressBinder;

/**
 * Concrete adjustment controls binding; executeBindings() is the only place where both seek bar thumbs are
 * assigned.
 */
public final class AdjustmentControlsBindingImpl extends AdjustmentControlsBinding {

    // Maps the layout's view ids to their binding indexes
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // Indexes start at 3; the views without an entry here are reached through the constructor
        // fields.
        VIEW_ID_INDEX.put(R.id.cancelApplyHolder, 3);
        VIEW_ID_INDEX.put(R.id.imageViewCancel, 4);
        VIEW_ID_INDEX.put(R.id.imageViewApply, 5);
    }

    public long bindingDirtyFlagBits;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so an invalidateAll() call made while the views are
        // updated outside it is kept for the next pass.
        synchronized (this) {
            dirtyFlags = bindingDirtyFlagBits;
            bindingDirtyFlagBits = 0x0;
        }
        // Bit 0x1 is set only by invalidateAll(), so the thumbs are replaced only after a full rebind and not
        // on every pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each seek bar loads the drawable with its own context, so each gets a separate
            // Drawable instance.
            this.firstSeekBar.setThumb(ProgressBinder.getDrawable(this.firstSeekBar.getContext(), R.drawable.ic_thumb_drawable));
            this.secondSeekBar.setThumb(ProgressBinder.getDrawable(this.secondSeekBar.getContext(), R.drawable.ic_thumb_drawable));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (bindingDirtyFlagBits != 0x0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 is what makes the next executeBindings() apply both thumbs.
            bindingDirtyFlagBits = 0x1L;
        }
        requestRebind();
    }

    public AdjustmentControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatImageView cancelImage, AppCompatImageView applyImage, AppCompatSeekBar firstSeekBar, LinearLayout cancelApplyHolder, AppCompatSeekBar secondSeekBar) {
        super(bindingComponent, root, cancelImage, applyImage, firstSeekBar, cancelApplyHolder, secondSeekBar);
    }
}
