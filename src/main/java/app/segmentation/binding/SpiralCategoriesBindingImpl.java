/*
 * Concrete binding for the spiral categories layout, tracking pending work in a dirty-flag word
 * under the object lock. invalidateAll() sets bit 0x1 and requests a rebind, and
 * hasPendingBindings() tests the word for nonzero. executeBindings() resets the word without
 * touching any view.
 */
package app.segmentation.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.segmentationuilib.R;

public final class SpiralCategoriesBindingImpl extends SpiralCategoriesBinding {

    // Maps the layout's view ids to their binding indexes
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // Indexes 1 to 7 use the same control ids as the background categories map, while indexes
        // 8 and 9 hold the spiral tab layout and pager ids.
        VIEW_ID_INDEX.put(R.id.adjustmentHolder, 1);
        VIEW_ID_INDEX.put(R.id.imgAdjustment, 2);
        VIEW_ID_INDEX.put(R.id.maskEditHolder, 3);
        VIEW_ID_INDEX.put(R.id.imageViewMaskEdit, 4);
        VIEW_ID_INDEX.put(R.id.cancelApplyHolder, 5);
        VIEW_ID_INDEX.put(R.id.imageViewCancel, 6);
        VIEW_ID_INDEX.put(R.id.imageViewApply, 7);
        VIEW_ID_INDEX.put(R.id.spiralCategoriesTabLayout, 8);
        VIEW_ID_INDEX.put(R.id.spiralViewPager, 9);
    }

    public long bindingDirtyFlagBits;

    @Override
    public final void executeBindings() {
        // Nothing is bound, so a pass is just the reset, and any bit that invalidateAll() set
        // before this point is dropped here.
        synchronized (this) {
            bindingDirtyFlagBits = 0x0;
            return;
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
        // Assigning rather than OR-ing is enough because 0x1 is the only bit this class sets.
        synchronized (this) {
            bindingDirtyFlagBits = 0x1L;
        }
        requestRebind();
    }

    public SpiralCategoriesBindingImpl(View root_, FrameLayout adjustmentHolder, FrameLayout maskEditHolder, AppCompatImageView imgAdjustment, AppCompatImageView maskEditImage, AppCompatImageView cancelImage, AppCompatImageView applyImage, androidx.databinding.DataBindingComponent bindingComponent, ViewPager categoriesViewPager, TabLayout categoriesTabLayout) {
        super(root_, adjustmentHolder, maskEditHolder, imgAdjustment, maskEditImage, cancelImage, applyImage, bindingComponent, categoriesViewPager, categoriesTabLayout);
    }
}
