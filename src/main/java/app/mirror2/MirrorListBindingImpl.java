/*
 * Implements the list binding with one dirty flag. invalidateAll sets it and asks for a rebind.
 * executeBindings only clears it, because there is no variable to push into a view.
 * hasPendingBindings reports whether it is set.
 */
package app.mirror2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagemirrorlib.R;

public final class MirrorListBindingImpl extends MirrorListBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view's resource id is registered with index 1.
        sViewsWithIds.put(R.id.recyclerViewMirrorPreviews, 1);
    }

    @Override
    public final void executeBindings() {
        // Every read and write of the flag is synchronized on the instance, so a rebind request
        // from another thread sees a consistent value.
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public MirrorListBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(dataBindingComponent, view, recyclerView);
    }
}
