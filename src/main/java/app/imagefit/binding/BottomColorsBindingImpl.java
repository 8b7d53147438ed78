/*
 * Concrete binding for a layout with cancel and apply image buttons and a colors list, whose whole
 * binding state is one long of dirty bits. invalidateAll() sets that bit and asks the library for
 * a rebind, executeBindings() then only clears it, and hasPendingBindings() reports whether any
 * bit is still set in between.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding with no bound variables. Its only dirty state is the single bit that invalidateAll() sets, so executeBindings()
 * has nothing to push to the views.
 */
public final class BottomColorsBindingImpl extends BottomColorsBinding {

    /**
     * Maps each layout view id to a slot index: 1 for cancel, 2 for apply and 3 for the colors
     * list.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvalia.imagefitlib.R.id.imageViewCancel, 1);
        sViewsWithIds.put(com.elvalia.imagefitlib.R.id.imageViewApply, 2);
        sViewsWithIds.put(com.elvalia.imagefitlib.R.id.recyclerViewColors, 3);
    }

    /**
     * Zero until the first invalidateAll(), so a freshly built instance reports no pending
     * bindings.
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

    public BottomColorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatImageView cancelButton,
            AppCompatImageView applyButton, RecyclerView colorsList) {
        super(bindingComponent, root, cancelButton, applyButton, colorsList);
    }
}
