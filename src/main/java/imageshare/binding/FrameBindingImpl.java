package imageshare.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameBindingImpl extends FrameBindingBase {

    /**
     * Single bit 0x1 means a full rebind is pending; zero means nothing to apply.
     */
    public long mDirtyFlags;

    public FrameBindingImpl(DataBindingComponent _bindingComponent, View _root, FrameLayout container) {
        super(_bindingComponent, _root, container);
    }

    // Clears the dirty flags; this layout has no bound expressions.
    @Override
    public void executeBindings() {
        // Flags are read and written under the instance lock, so a concurrent invalidateAll() cannot be lost
        // mid-update.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // Reports whether any dirty flag is set.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        // The flag is set before requestRebind() runs, so the scheduled rebind sees it.
        this.requestRebind();
    }
}
