/*
 * Binding for a layout holding only the mask RecyclerView. It binds no variables, so its rebind
 * cycle only tracks and clears dirty flags.
 */
package app.popart.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.popartlib.R;

public final class MaskBindingImpl extends RecyclerBindingBase {
    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.maskRecyclerView, 1);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so this just resets the flags that invalidateAll set to 2.
        synchronized (this) {
            this.mDirtyFlags = 0;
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

    /**
     * The RecyclerView is taken directly and invalidateAll is not called. As a result, mDirtyFlags
     * starts at 0 and hasPendingBindings reports false until invalidateAll runs.
     */
    public MaskBindingImpl(DataBindingComponent bindingComponent, View view, RecyclerView maskRecyclerView) {
        super(bindingComponent, view, maskRecyclerView);
    }
}
