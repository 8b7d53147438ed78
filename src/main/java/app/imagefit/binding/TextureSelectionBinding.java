/*
 * Binding for a texture-selection panel that, unlike the other panel bindings here, extends
 * BindingBase and receives its root view, index and lock directly. It binds no variables, so the
 * only state it tracks is the flag word that invalidateAll sets and executeBindings clears.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvalia.imagefitlib.ViewIds;

public final class TextureSelectionBinding extends BindingBase {

    /**
     * Maps the cancel, apply and texture list ids to indices 1, 2 and 3 at class load.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.imageViewCancel, 1);
        viewIds.put(ViewIds.imageViewApply, 2);
        viewIds.put(ViewIds.recyclerViewTextures, 3);
    }

    public long dirtyFlags;

    public TextureSelectionBinding(@NonNull View root, int indexBindings, Object lock) {
        super(root, indexBindings, lock);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

}
