/*
 * Concrete binding for the gradients layout that passes its three views straight to the parent and
 * tracks only a dirty flag. invalidateAll() sets bit 1 and requests a rebind, executeBindings()
 * resets the flags to zero without touching any view, and hasPendingBindings() is true only
 * between the two calls.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding with no variables. executeBindings() only clears the dirty bits.
 */
public final class GradientsSelectionBindingImpl extends GradientsSelectionBinding {

    /**
     * Slot indexes 1, 2 and 3 for the cancel, apply and gradients-list ids.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvalia.imagefitlib.R.id.imageViewCancel, 1);
        sViewsWithIds.put(com.elvalia.imagefitlib.R.id.imageViewApply, 2);
        sViewsWithIds.put(com.elvalia.imagefitlib.R.id.recyclerViewGradients, 3);
    }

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
            // The check runs under the lock because Java does not promise an atomic read of a
            // plain long field without it.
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

    public GradientsSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            AppCompatImageView cancelButton, AppCompatImageView applyButton, RecyclerView gradientsList) {
        super(bindingComponent, root, cancelButton, applyButton, gradientsList);
    }

}
