/*
 * Concrete binding for the five tool views that forwards them unchanged to its parent and keeps a
 * single dirty bit. invalidateAll() sets the bit and requests a rebind, hasPendingBindings()
 * reports it, and executeBindings() clears it.
 */
package app.segmentation.binding;

import android.view.View;

import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;

/**
 * Binding with no variables, so executeBindings() never touches the five views.
 */
public final class SegmentationToolsBindingImpl extends SegmentationToolsBinding {

    /**
     * Maps each tool view id to a slot, from 1 for spiral selection up to 5 for background
     * adjustment; this order differs from the constructor's parameter order, which starts with
     * background adjustment.
     */
    public static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.elvalia.segmentationuilib.R.id.spiralSelectionView, 1);
        viewsWithIds.put(com.elvalia.segmentationuilib.R.id.backgroundSelectionView, 2);
        viewsWithIds.put(com.elvalia.segmentationuilib.R.id.motionControllerView, 3);
        viewsWithIds.put(com.elvalia.segmentationuilib.R.id.spiralAdjustmentView, 4);
        viewsWithIds.put(com.elvalia.segmentationuilib.R.id.backgroundAdjustmentView, 5);
    }

    /**
     * Zero after construction, so hasPendingBindings() is false until invalidateAll() is called.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Read under the lock that invalidateAll() and executeBindings() also hold, since a plain
        // long read is not promised atomic.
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

    /**
     * The arguments go to the parent in the order received; nothing is looked up from root here.
     */
    public SegmentationToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            ImageBackgroundAdjustmentView backgroundAdjustmentView,
            ImageBackgroundSelectionView backgroundSelectionView, EvdaNorControllerView motionControllerView,
            ImageSpiralAdjustmentView spiralAdjustmentView, ImageSpiralSelectionView spiralSelectionView) {
        super(bindingComponent, root, backgroundAdjustmentView, backgroundSelectionView, motionControllerView,
                spiralAdjustmentView, spiralSelectionView);
    }
}
