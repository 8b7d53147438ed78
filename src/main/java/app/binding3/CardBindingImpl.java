/*
 * Binds a card layout: the public constructor maps the root's views into an eight-slot array, and
 * the private one type-checks each slot, keeps the root FrameLayout and starts a first rebind.
 * After that the dirty flag cycles as elsewhere: invalidateAll sets it to 1 and requests a rebind,
 * and executeBindings resets it to 0 without touching any view.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import res.R;

public final class CardBindingImpl extends CardBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        // Each entry maps a layout view id to its slot in the bindings array; slot 0 is left for
        // the root layout, so the seven ids fill slots 1 to 7.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imgIcon, 1);
        sViewIds.put(R.id.tvInfo1, 2);
        sViewIds.put(R.id.tvInfo2, 3);
        sViewIds.put(R.id.btnGoStore, 4);
        sViewIds.put(R.id.imgBtnIcon, 5);
        sViewIds.put(R.id.tvBtnText, 6);
        sViewIds.put(R.id.spaceBottom, 7);
    }
    public final FrameLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's call to invalidateAll() then leaves it at 1.
     */
    public long dirtyFlags = -1L;

    public CardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 8 is one more than the highest slot used, 7, so bindings[7] (spaceBottom)
        // stays in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewIds));
    }

    private CardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        // Views without a field are only checked for their type
        RelativeLayout btnGoStore = (RelativeLayout) bindings[4];
        AppCompatImageView imgBtnIcon = (AppCompatImageView) bindings[5];
        AppCompatImageView imgIcon = (AppCompatImageView) bindings[1];
        Space spaceBottom = (Space) bindings[7];
        AppCompatTextView tvBtnText = (AppCompatTextView) bindings[6];
        AppCompatTextView tvInfo1 = (AppCompatTextView) bindings[2];
        AppCompatTextView tvInfo2 = (AppCompatTextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag is cleared before setRootTag(root) runs; if rootLayout is root itself, swapping
        // these two lines would erase the tag that setRootTag sets.
        this.rootLayout.setTag(null);
        // setRootTag(root) runs before invalidateAll(), so the root is registered before the first change is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
