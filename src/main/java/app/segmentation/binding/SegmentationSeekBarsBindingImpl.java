/*
 * Concrete binding for three seek bars and a check icon. It has no variables but still does work
 * on a full invalidation: when bit 1 is set, executeBindings() gives all three bars the same thumb
 * drawable, loaded through ProgressBinder with each bar's own context. Within this class, only
 * invalidateAll() sets that bit, and it also requests the rebind.
 */
package app.segmentation.binding;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import json.ProgressBinder;

public final class SegmentationSeekBarsBindingImpl extends SegmentationSeekBarsBinding {

    /**
     * Ids for slots 4 to 8: the check icon and four other views.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.imgCheck, 4);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.tvBlur, 5);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.tvBackgroundSaturation, 6);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.tvBackgroundShadow, 7);
        sViewsWithIds.put(com.elvalia.segmentationuilib.R.id.barrier, 8);
    }

    /**
     * Starts at 0, so no thumb is applied before the first invalidateAll().
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so an invalidation that arrives
            // during the work below sets bit 1 again and leads to another pass.
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0L) {
            AppCompatSeekBar firstSeekBar = this.firstSeekBar;
            Context context = firstSeekBar.getContext();
            // One resource id serves all three bars, while each call passes the context of the bar
            // it is for.
            int thumbDrawable = com.elvalia.segmentationuilib.R.drawable.ic_thumb_drawable;
            firstSeekBar.setThumb(ProgressBinder.getDrawable(context, thumbDrawable));
            AppCompatSeekBar secondSeekBar = this.secondSeekBar;
            secondSeekBar.setThumb(ProgressBinder.getDrawable(secondSeekBar.getContext(), thumbDrawable));
            AppCompatSeekBar thirdSeekBar = this.thirdSeekBar;
            thirdSeekBar.setThumb(ProgressBinder.getDrawable(thirdSeekBar.getContext(), thumbDrawable));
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

    public SegmentationSeekBarsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatSeekBar seek1,
            AppCompatSeekBar seek2, AppCompatImageView imgCheck, AppCompatSeekBar seek3) {
        super(bindingComponent, root, seek1, seek2, imgCheck, seek3);
    }

}
