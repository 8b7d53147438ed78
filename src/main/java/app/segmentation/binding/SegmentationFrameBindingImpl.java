/*
 * Concrete binding for the single container whose only state is a dirty flag. invalidateAll() sets
 * bit 1 and requests a rebind, executeBindings() clears the flag without touching the view, and
 * hasPendingBindings() is true only between those two calls.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

public final class SegmentationFrameBindingImpl extends SegmentationFrameBinding {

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

    public SegmentationFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout container) {
        super(bindingComponent, root, container);
    }

}
