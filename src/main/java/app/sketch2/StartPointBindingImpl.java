/*
 * Implements the start-point binding with one dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings only clears it because nothing is bound, and hasPendingBindings reports
 * whether it is set.
 */
package app.sketch2;

import com.elvalia.imagesketchlib.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagesketchlib.slider.StartPointSlider;

public final class StartPointBindingImpl extends StartPointBinding {
    public static final SparseIntArray idMap = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // The slider id is registered with index 1 and the tab layout id with index 2.
        idMap.put(R.id.progressStartPointSlider, 1);
        idMap.put(R.id.progressControllerOptionsTabLayout, 2);
    }

    @Override
    public final void executeBindings() {
        // The flag is cleared under the same lock that invalidateAll uses to set it.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public StartPointBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, LinearLayout linearLayout, TabLayout tabLayout, StartPointSlider startPointSlider) {
        super(dataBindingComponent, root, linearLayout, tabLayout, startPointSlider);
    }
}
