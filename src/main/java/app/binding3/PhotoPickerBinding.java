/*
 * Adds the shared dirty-flag cycle to the photo picker binding: invalidateAll sets the flag under
 * the lock and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. No
 * view values are written.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import res.R;

public final class PhotoPickerBinding extends PhotoPickerBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // These are the same two ids the base class looks up with findViewById for its option
        // fields.
        sViewIds.put(R.id.layoutSelectPhoto, 1);
        sViewIds.put(R.id.layoutTakePhoto, 2);
    }

    public long dirtyFlags;

    public PhotoPickerBinding(View root, int localFieldCount, Object bindingComponent) {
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
