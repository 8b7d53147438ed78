/*
 * A binding for a layout with no expressions. invalidateAll sets the dirty bit and requests a
 * rebind, the rebind's executeBindings clears the bit, and hasPendingBindings reports it in
 * between. Every access to dirtyFlags inside these methods holds the instance lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.DorvoNiaTabView;

import res.ViewIds;

/**
 * Binding with no bound expressions: a single dirty bit marks that a rebind was asked for, and
 * running the bindings only clears it.
 */
public final class StickerCollectionBindingImpl extends StickerCollectionBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps hasPendingBindings consistent with invalidateAll on
            // other threads.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The request is made after the lock is released, so rebind scheduling never runs while
        // this object's monitor is held.
        requestRebind();
    }

    public StickerCollectionBindingImpl(DataBindingComponent component, View root, RecyclerView recyclerView, DorvoNiaTabView viewFastTabSelection) {
        super(component, root, recyclerView, viewFastTabSelection);
    }

    /**
     * Maps view ids from the layout to their slot in the mapped-view array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.recyclerViewStickerCollection, 1);
        viewIdMap.put(ViewIds.viewFastTabSelection, 2);
    }

}
