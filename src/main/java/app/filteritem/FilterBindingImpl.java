/*
 * Concrete binding for the filter screen that turns the current FilterState into the visibility of
 * the seek bar row and sets the seek bar's range. Setters and invalidateAll mark bits in a shared
 * dirty mask under the object lock and ask for a rebind. executeBindings later takes and clears
 * that mask and updates only the views whose bits are set. Only the filter state drives views; the
 * toolbar title and controller states are stored without marking anything.
 */
package app.filteritem;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefilterlib.FilterState;
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState;
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState;
import com.elvalia.imagefilterlib.R;
import com.elvalia.imagefilterlib.Resource;
import com.elvalia.imagefilterlib.Status;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FilterBindingImpl extends FilterBindingBase {
    /**
     * Maps layout view ids to slots 3 to 12 of the binding array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Bit 0: filter state changed, bit 3: full rebind requested.
    public long mDirtyFlags;

    public FilterBindingImpl(DataBindingComponent bindingComponent, View view, ImageFilterControllerView controllerView, AppCompatImageView imageViewFilter, AppCompatImageView imageViewOriginal, AppCompatImageView cancel, GPUImageView diff, AppCompatImageView apply, RelativeLayout cancelApplyHolder, LinearLayout seekBarLayout, RewardedAndPlusView rewardedAndPlusView, SeekBar seekbar) {
        super(bindingComponent, view, controllerView, imageViewFilter, imageViewOriginal, cancel, diff, apply, cancelApplyHolder, seekBarLayout, rewardedAndPlusView, seekbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Value 8 sets only the full-rebind bit, so the next executeBindings() also applies one-time settings
        // such as the seek bar maximum.
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setFilterState(FilterState filterState) {
        this.filterState = filterState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Marks the bit and then requests a rebind; without requestRebind() the change waits for another
        // trigger.
        notifyChange();
        requestRebind();
    }

    @Override
    public void setFilterItem(FilterToolbarTitleViewState filterItem) {
        // Stores the value only; no dirty bit is set and executeBindings never reads this field.
        this.filterItemState = filterItem;
    }

    @Override
    public void setControllerState(ImageFilterFragmentViewState controllerState) {
        this.controllerState = controllerState;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the mask in one locked step, so a setter running during binding
            // sets its bit for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterState filterState = this.filterState;
        int seekbarLayoutCompat1VisibilityVisibilityGone = 0;
        // Mask 9 is bits 0 and 3. After invalidateAll the flags are 8 and 8 & 9 is 8, so the row
        // is updated; after setFilterState alone the flags are 1, which also matches.
        if ((dirtyFlags & 9L) != 0L && filterState != null) {
            Resource resource = filterState.resource;
            // The seek bar row is visible (0) once the resource is there and not loading (a picked
            // filter with an amount), otherwise gone (8). A null state leaves it at 0.
            if (resource == null || resource.status == Status.LOADING) {
                seekbarLayoutCompat1VisibilityVisibilityGone = 8;
            } else {
                seekbarLayoutCompat1VisibilityVisibilityGone = 0;
            }
        }
        if ((dirtyFlags & 9L) != 0L) {
            this.linearLayout.setVisibility(seekbarLayoutCompat1VisibilityVisibilityGone);
        }
        // Bit 3 alone gates the maximum, so with flags 1 from setFilterState the seek bar range is
        // left as it is.
        if ((dirtyFlags & 8L) != 0L) {
            this.seekBar.setMax(100);
        }
    }

    static {
        sViewsWithIds.put(R.id.rewardedAndPlusView, 3);
        sViewsWithIds.put(R.id.layoutImages, 4);
        sViewsWithIds.put(R.id.imageViewFilter, 5);
        sViewsWithIds.put(R.id.imageViewOriginal, 6);
        sViewsWithIds.put(R.id.layoutSeekBar, 7);
        sViewsWithIds.put(R.id.imageViewDiff, 8);
        sViewsWithIds.put(R.id.cancelApplyHolder, 9);
        sViewsWithIds.put(R.id.imageViewCancel, 10);
        sViewsWithIds.put(R.id.imageViewApply, 11);
        sViewsWithIds.put(R.id.imageFilterControllerView, 12);
    }
}
