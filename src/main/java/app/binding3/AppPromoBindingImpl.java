/*
 * Tracks whether a promo layout binding needs rebinding, using a single dirty flag guarded by the
 * instance lock. invalidateAll sets the flag and asks for a rebind, executeBindings clears it
 * without writing any view, and hasPendingBindings reports it. sViewIds lists twelve layout view
 * ids against binding slots 1 to 12.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import res.R;

public final class AppPromoBindingImpl extends AppPromoBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imgCancel, 1);
        sViewIds.put(R.id.imgAppIcon, 2);
        sViewIds.put(R.id.tvAppName, 3);
        sViewIds.put(R.id.tvPublisherName, 4);
        sViewIds.put(R.id.btnInstall, 5);
        sViewIds.put(R.id.imgGooglePlayIcon, 6);
        sViewIds.put(R.id.tvGooglePlay, 7);
        sViewIds.put(R.id.tvEditorChoice, 8);
        sViewIds.put(R.id.imgWheatStart, 9);
        sViewIds.put(R.id.imgWheatEnd, 10);
        sViewIds.put(R.id.tvDesc, 11);
        sViewIds.put(R.id.recyclerViewSS, 12);
    }

    /**
     * Left at the Java default of 0, so a new instance reports no pending bindings until
     * invalidateAll runs.
     */
    public long dirtyFlags;

    public AppPromoBindingImpl(View root, int localFieldCount, Object bindingComponent) {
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
