/*
 * Binding for a border panel with a seek bar and a scale label. No variables are bound, so the
 * only state is the pending flag that invalidateAll sets to 1 and executeBindings clears.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefitlib.ViewIds;

public final class BorderBinding extends BorderBindingBase {

    /**
     * Maps the seek-bar layout, the seek bar and the scale text ids to indices 1, 2 and 3, filled
     * once at class load.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.layoutSeekBarBorder, 1);
        viewIds.put(ViewIds.seekBarBorder, 2);
        viewIds.put(ViewIds.textViewScaleBorder, 3);
    }

    public long dirtyFlags;

    public BorderBinding(@NonNull DataBindingComponent dataComponent, View view, AppCompatSeekBar borderSeekBar, AppCompatTextView scaleText) {
        super(dataComponent, view, borderSeekBar, scaleText);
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
