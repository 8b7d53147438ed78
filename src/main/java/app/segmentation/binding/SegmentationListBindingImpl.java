/*
 * Concrete list binding with no variables. mDirtyFlags starts at 0 and becomes 1 after
 * invalidateAll(), which also asks the library to rebind. It drops back to 0 in executeBindings(),
 * which leaves the RecyclerView untouched.
 */
package app.segmentation.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SegmentationListBindingImpl extends SegmentationListBinding {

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

    public SegmentationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

}
