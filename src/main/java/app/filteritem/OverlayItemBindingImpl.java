/*
 * Binds one overlay list row to a FilterHeaderItem, read as a FilterListItem, and makes the row
 * invisible when the item is disabled. The dirty mask is the hand-off between threads: setModel
 * sets bit 0 and invalidateAll sets bit 1, and each requests a rebind. executeBindings takes and
 * clears the mask under the lock before setting the row's visibility.
 */
package app.filteritem;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.R;
import overlay.FilterHeaderItem;
import overlay.FilterListItem;

public final class OverlayItemBindingImpl extends TextureBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        int viewId = R.id.imageViewOverlay;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(viewId, 2);
    }

    /**
     * Starts with every bit set, so the first executeBindings() binds everything.
     */
    public long mDirtyFlags = (long) -1;
    public final RelativeLayout itemLayout;

    public OverlayItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: 0 is the root LinearLayout, 1 the item RelativeLayout, 2 the overlay image
        // view registered by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private OverlayItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, 0, bindingComponent);
        AppCompatImageView imageView = (AppCompatImageView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 2, which mask 3 still matches, so the first pass applies
        // visibility.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == (long) 0) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = (long) 2;
        }
        this.requestRebind();
    }

    @Override
    public void setModel(FilterHeaderItem filterHeaderItem) {
        this.model = filterHeaderItem;
        synchronized (this) {
            this.mDirtyFlags |= (long) 1;
        }
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        FilterListItem filterListItem;
        long dirtyFlags;
        int visibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock keeps a concurrent setModel bit for the next pass.
            this.mDirtyFlags = (long) 0;
        }

        filterListItem = this.model;
        visibility = 0;
        // Example: after setModel the flags are 1 and 1 & 3 is 1, so a disabled item sets the
        // layout to INVISIBLE (4).
        if ((dirtyFlags & (long) 3) != (long) 0) {
            // A disabled item is invisible; a null model leaves the layout visible.
            if (filterListItem != null && !filterListItem.enabled) {
                visibility = View.INVISIBLE;
            }
        }

        if ((dirtyFlags & (long) 3) != (long) 0) {
            this.itemLayout.setVisibility(visibility);
        }
    }
}
