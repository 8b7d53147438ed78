/*
 * Binds one list row to a DefaultToggleState from app.filterlist, showing the row when the model
 * is enabled or absent and hiding it otherwise. The constructor locates the views, clears their
 * tags and invalidates. setModel and invalidateAll set bits in a dirty mask and request a rebind,
 * and executeBindings consumes the mask and applies the visibility.
 */
package app.filteritem;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filterlist.DefaultToggleState;
import app.filterlist.ToggleState;
import com.elvalia.imagefilterlib.R;

public final class FilterItemBindingImpl extends ShapeBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the image view is registered by id, at slot 2 of the three-slot binding array.
        int viewId = R.id.imageViewFilter;
        (sViewsWithIds = new SparseIntArray()).put(viewId, 2);
    }

    /**
     * Starts with every bit set, so the first executeBindings() binds everything.
     */
    public long mDirtyFlags = -1;
    public final RelativeLayout itemLayout;
    public FilterItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: 0 is the root LinearLayout, 1 the item RelativeLayout, 2 the image view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private FilterItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, 0, bindingComponent);
        AppCompatImageView imageView = (AppCompatImageView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        setRootTag(view);
        // Runs after the field initializer, so the -1 start value is replaced by 2 before any
        // binding; mask 3 still matches 2.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind bit; bit 0 belongs to setModel.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public void setModel(DefaultToggleState model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        ToggleState toggleState;
        int visibility;
        int layoutVisibility;


        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        toggleState = this.model;
        visibility = 0;
        // Mask 3 covers bits 0 and 1, so both a model change and invalidateAll refresh the row;
        // for example, flags 1 & 3 is 1.
        if ((dirtyFlags & (long) 3) != 0) {

            // A disabled model is invisible so the row keeps its space; a null model stays
            // visible.
            if (toggleState != null && !toggleState.enabled) {
                visibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & (long) 3) != 0) {
        RelativeLayout relativeLayout = this.itemLayout;
        layoutVisibility = visibility;
        relativeLayout.setVisibility(layoutVisibility);
        }
    }
}
