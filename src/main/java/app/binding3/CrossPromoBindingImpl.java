/*
 * Gives a cross-promo layout binding one dirty flag under the instance lock; invalidateAll raises
 * it and requests a rebind, and executeBindings lowers it without binding anything. sViewIds holds
 * one id at slot 1.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import res.R;

public final class CrossPromoBindingImpl extends CrossPromoBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imgCrossPromoSS, 1);
    }

    /**
     * Starts at 0, the Java default, because this constructor never calls invalidateAll.
     */
    public long dirtyFlags;

    public CrossPromoBindingImpl(View root, int localFieldCount, Object bindingComponent) {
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
