/*
 * Binding for a categories screen with a tab layout and a view pager alongside adjustment, mask
 * edit, cancel and apply controls. It keeps a dirty-flag word guarded by the object lock.
 * invalidateAll() sets the word and asks for a rebind, and hasPendingBindings() reports whether it
 * is nonzero. executeBindings() only clears the word, since no view values are bound here.
 */
package app.segmentation.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.segmentationuilib.R;

public final class BackgroundCategoriesBindingImpl extends BottomTabsBinding {

    // Maps the layout's view ids to their binding indexes
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        // Indexes run from 1 to 9, with one index per id and no index shared.
        VIEW_ID_INDEX.put(R.id.adjustmentHolder, 1);
        VIEW_ID_INDEX.put(R.id.imgAdjustment, 2);
        VIEW_ID_INDEX.put(R.id.maskEditHolder, 3);
        VIEW_ID_INDEX.put(R.id.imageViewMaskEdit, 4);
        VIEW_ID_INDEX.put(R.id.cancelApplyHolder, 5);
        VIEW_ID_INDEX.put(R.id.imageViewCancel, 6);
        VIEW_ID_INDEX.put(R.id.imageViewApply, 7);
        VIEW_ID_INDEX.put(R.id.backgroundCategoriesTabLayout, 8);
        VIEW_ID_INDEX.put(R.id.backgroundViewPager, 9);
    }

    public long bindingDirtyFlagBits;

    @Override
    public final void executeBindings() {
        // Clearing under the lock means a later hasPendingBindings() returns false until
        // invalidateAll() sets the bit again.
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
        synchronized (this) {
            bindingDirtyFlagBits = 0x1L;
        }
        requestRebind();
    }

    /**
     * Arguments are forwarded to the superclass in the same order. Several share a type, so a
     * reordered call still compiles.
     */
    public BackgroundCategoriesBindingImpl(View root_, FrameLayout adjustmentHolder, FrameLayout maskEditHolder, AppCompatImageView imgAdjustment, AppCompatImageView maskEditImage, AppCompatImageView cancelImage, AppCompatImageView applyImage, androidx.databinding.DataBindingComponent bindingComponent, ViewPager categoriesViewPager, TabLayout categoriesTabLayout) {
        super(root_, adjustmentHolder, maskEditHolder, imgAdjustment, maskEditImage, cancelImage, applyImage, bindingComponent, categoriesViewPager, categoriesTabLayout);
    }
}
