/*
 * Binds a filter item's selection state to the visibility of its shadow, inner frame and inner
 * image. setItem stores the state and raises one dirty bit, and invalidateAll raises another.
 * executeBindings then runs later through the data-binding framework after requestRebind, consumes
 * the bits and applies one visibility value to all three views.
 */
package app.popart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import filter2.FilterItemViewState;

import com.elvalia.popartlib.R;

public final class ItemBindingImpl extends ItemBindingBase {
    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FrameLayout mboundView1;
    public final AppCompatImageView mboundView3;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cardViewRoot, 4);
        sViewsWithIds.put(R.id.containerItem, 5);
        sViewsWithIds.put(R.id.imageViewPreview, 6);
    }

    public ItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots are mapped: indices 0 to 3 are tagged layout views and 4 to 6 come from the
        // id map. The private constructor reads them by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private ItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameLayout) bindings[5], (View) bindings[2], (AppCompatImageView) bindings[6]);
        CardView cardViewRoot = (CardView) bindings[4];
        // The value is first set to -1, then invalidateAll overwrites it with 2, so the first
        // executeBindings still applies visibility.
        this.mDirtyFlags = -1;
        this.shadowView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[1];
        this.mboundView1 = frameLayout;
        frameLayout.setTag(null);
        AppCompatImageView appCompatImageView = (AppCompatImageView) bindings[3];
        this.mboundView3 = appCompatImageView;
        appCompatImageView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        // Flags are copied and cleared under the same lock that setItem and invalidateAll use, so
        // a bit raised concurrently is kept for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FilterItemViewState filterItemViewState = this.itemState;
        // Bit 1 comes from setItem and bit 2 from invalidateAll. With neither set, the views are
        // left untouched.
        long j2 = j & 3;
        int i = 0;
        // Only an item that is present and not selected hides the views. isSelected false gives 8
        // (GONE), while a null item or a selected one keeps 0 (VISIBLE).
        if (!(j2 == 0 || filterItemViewState == null || filterItemViewState.isSelected)) {
            i = 8;
        }
        if (j2 != 0) {
            this.shadowView.setVisibility(i);
            this.mboundView1.setVisibility(i);
            this.mboundView3.setVisibility(i);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setItem(FilterItemViewState filterItemViewState) {
        this.itemState = filterItemViewState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }
}
