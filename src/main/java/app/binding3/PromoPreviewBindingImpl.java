/*
 * Gives a promo preview binding a one-flag dirty state guarded by the instance lock; invalidateAll
 * raises it and requests a rebind, and executeBindings drops it without binding values. sViewIds
 * holds two ids at slots 1 and 2.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import common.PromoPreviewBindingBase;
import res.R;

public final class PromoPreviewBindingImpl extends PromoPreviewBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imgCancel, 1);
        sViewIds.put(R.id.recyclerViewSSPreview, 2);
    }

    /**
     * Stays 0 after construction, since the constructor only delegates to the base.
     */
    public long dirtyFlags;

    public PromoPreviewBindingImpl(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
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
