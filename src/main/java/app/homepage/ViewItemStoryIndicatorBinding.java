package app.homepage;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Binding for one story indicator item. All pending state lives in dirtyFlags, which is read and
 * written only while holding this object's lock.
 */
public final class ViewItemStoryIndicatorBinding extends ProgressBinding {

    public static final SparseIntArray progressBarIds;

    static {
        progressBarIds = new SparseIntArray();
        // Maps the progress bar view id to index 1; no other view ids are registered.
        progressBarIds.put(com.elvalia.homepagelib.R.id.progressBar, 1);
    }

    public long dirtyFlags;

    public ViewItemStoryIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         ProgressBar progressBar) {
        super(bindingComponent, root, progressBar);
    }

    // Clears the pending flags once bindings have run.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether any flag is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks everything pending and asks for a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // requestRebind() runs after the lock is released, so the rebind it asks for never holds this lock.
        requestRebind();
    }
}
