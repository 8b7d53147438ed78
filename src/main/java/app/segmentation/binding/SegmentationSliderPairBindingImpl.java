/*
 * Concrete binding for two seek bars and a check icon that gives the bars different thumbs on a
 * full invalidation: the color thumb drawable goes to the first bar and the plain thumb to the
 * second. invalidateAll() sets bit 1 and requests a rebind. executeBindings() takes and clears the
 * flags under the lock, then applies both thumbs only if bit 1 was set.
 */
package app.segmentation.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import json.ProgressBinder;

public final class SegmentationSliderPairBindingImpl extends SegmentationSliderPairBinding {

    /**
     * Ids for slots 3 to 6: the check icon and three other views.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.imgCheck, 3);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.tvColorEditing, 4);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.tvSpiralSaturation, 5);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.barrier, 6);
    }

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both thumbs are set in this one block, so they change together or not at all; with the
        // flags at 0, neither changes.
        if ((dirtyFlags & 1L) != 0L) {
            AppCompatSeekBar firstSeekBar = this.firstSeekBar;
            firstSeekBar.setThumb(ProgressBinder.getDrawable(firstSeekBar.getContext(),
                    com.elvalia.segmentationuilib.R.drawable.ic_thumb_drawable_color));
            AppCompatSeekBar secondSeekBar = this.secondSeekBar;
            secondSeekBar.setThumb(ProgressBinder.getDrawable(secondSeekBar.getContext(),
                    com.elvalia.segmentationuilib.R.drawable.ic_thumb_drawable));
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public SegmentationSliderPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            AppCompatImageView checkIcon, AppCompatSeekBar firstSeekBar, AppCompatSeekBar secondSeekBar) {
        super(bindingComponent, root, checkIcon, firstSeekBar, secondSeekBar);
    }

}
