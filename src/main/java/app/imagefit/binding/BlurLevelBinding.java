/*
 * Binding for a blur-level panel with cancel and apply images and a seek bar. It binds no
 * variables, so executeBindings only clears the pending flag that invalidateAll sets to 1, and
 * hasPendingBindings reports that flag.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefitlib.ViewIds;

public final class BlurLevelBinding extends BlurLevelBindingBase {

    /**
     * Maps four layout ids (action bar, cancel, apply, seek bar) to indices 1 through 4, filled
     * once at class load.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.actionBar, 1);
        viewIds.put(ViewIds.imageViewCancel, 2);
        viewIds.put(ViewIds.imageViewApply, 3);
        viewIds.put(ViewIds.seekBarBlurLevel, 4);
    }

    public long dirtyFlags;

    public BlurLevelBinding(@NonNull DataBindingComponent dataComponent, View view, AppCompatImageView cancelImage, AppCompatImageView applyImage, AppCompatSeekBar levelSeekBar) {
        super(dataComponent, view, cancelImage, applyImage, levelSeekBar);
    }

    @Override
    public final void executeBindings() {
        // The lock pairs with the one in invalidateAll and hasPendingBindings, so all three see a
        // consistent flag word.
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
