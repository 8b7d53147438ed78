/*
 * Binds a layout holding one RecyclerView mapped to slot 1. It has no model, so executeBindings
 * only clears the dirty bits and touches no view.
 */
package app.duotone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import duotoneres.Ids;

public final class MaskBinding extends RecyclerBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(Ids.maskRecyclerView, 1);
    }

    /**
     * The RecyclerView is passed in rather than looked up, and no initial invalidateAll runs, so
     * mDirtyFlags stays zero and hasPendingBindings returns false until invalidateAll is called.
     */
    public MaskBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, recyclerView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
