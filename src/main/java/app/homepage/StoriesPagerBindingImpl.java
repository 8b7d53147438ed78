/*
 * Concrete binding for the stories pager layout. It binds no expressions, so its dirty-flag cycle
 * only records a pending rebind in invalidateAll and clears it in executeBindings.
 * hasPendingBindings reads the flag under the same lock.
 */
package app.homepage;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.homepagelib.IdResources;
import com.elvalia.homepagelib.utils.SelectiveViewPager;

public final class StoriesPagerBindingImpl extends SelectiveViewPagerBinding {
    public long dirtyFlags;
    public static final SparseIntArray sparseIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIds = sparseIntArray;
        // Maps the pager's view id to slot 1 of the view array that ViewDataBinding.mapBindings
        // fills.
        sparseIntArray.put(IdResources.viewPagerStories, 1);
    }

    public StoriesPagerBindingImpl(DataBindingComponent bindingComponent, View view, SelectiveViewPager viewPager) {
        super(bindingComponent, view, viewPager);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; zeroing the flag is what makes hasPendingBindings report
            // false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting a bit keeps hasPendingBindings true until the requested rebind runs
            // executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
