/*
 * Binds one glitch list row to a DefaultToggleState from app.filter5, hiding the row with
 * INVISIBLE when the model is disabled. setModel and invalidateAll set dirty bits and request a
 * rebind, and executeBindings takes the bits and sets the row's visibility. The view layout is a
 * root LinearLayout, an item RelativeLayout and one image view found by id.
 */
package app.filteritem;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filter5.DefaultToggleState;
import app.filter5.ToggleState;
import com.elvalia.imagefilterlib.R;

public final class GlitchItemBindingImpl extends StickerBindingBase {
    public static final SparseIntArray sViewsWithIds;

    public GlitchItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Maps three slots, with the image view registered by id at slot 2 in the static table
        // below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private GlitchItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, 0, bindingComponent);
        AppCompatImageView appCompatImageView = (AppCompatImageView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        setRootTag(view);
        // Field initializers run before this constructor body even though they appear below it, so
        // invalidateAll here turns the initial -1 into 2.
        this.invalidateAll();
    }
    /**
     * Starts with every bit set, so the first executeBindings() binds everything.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout itemLayout;
    @Override
    public boolean hasPendingBindings() {
      synchronized (this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

    @Override
    public void setModel(DefaultToggleState toggleState) {
        this.model = toggleState;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyChange();
        this.requestRebind();
    }

    static {
        sViewsWithIds= new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewGlitch, 2);
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        ToggleState toggleState;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        toggleState = this.model;
        int visibility = 0;
        // Mask 3 covers bit 0 from setModel and bit 1 from invalidateAll; for example, flags 2 & 3
        // is 2, so a full rebind also sets visibility.
        boolean changed = (dirtyFlags & 3L) != 0L;
        // A disabled model is invisible so the row keeps its space; a null model stays
        // visible.
        if (changed && toggleState != null && !toggleState.enabled) {
            visibility = View.INVISIBLE;
        }
        if (changed) {
            RelativeLayout relativeLayout = this.itemLayout;
            relativeLayout.setVisibility(visibility);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }
}
