package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding with no variables, so execution only clears the flags.
 */
public final class SegmentationFrameBindingImpl extends SegmentationFrameBinding {

    /**
     * Guarded by the instance lock.
     */
    public long mDirtyFlags;

    @Override
    public final void d() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    public SegmentationFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout container) {
        super(bindingComponent, root, container);
    }

}
