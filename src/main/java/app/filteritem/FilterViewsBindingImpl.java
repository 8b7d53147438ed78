/*
 * Concrete binding for the tabbed filter view that binds no data. invalidateAll sets a single
 * dirty bit and requests a rebind, and executeBindings only clears it. The views come in through
 * the constructor, and the static table maps six layout ids to slots 1 to 6.
 */
package app.filteritem;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefilterlib.R;
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView;
import com.elvalia.imagefilterlib.ui.filter.FilterListView;
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView;
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView;
import com.elvalia.imagefilterlib.util.view.NonSwipeViewPager;

public final class FilterViewsBindingImpl extends FilterViewsBindingBase {
    public static final SparseIntArray sViewsWithIds;

    public FilterViewsBindingImpl(DataBindingComponent bindingComponent, View view, AdjustListView adjustListView, FilterListView filterListView, GlitchListView glitchListView, OverlayListView overlayListView, TabLayout tabLayout, NonSwipeViewPager nonSwipeViewPager) {
        super(bindingComponent, view, adjustListView, filterListView, glitchListView, overlayListView, tabLayout, nonSwipeViewPager);
    }
    /**
     * Set only by invalidateAll(); there are no model setters to add further bits.
     */
    public long mDirtyFlags;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll call and the next executeBindings.
            if (this.mDirtyFlags != (long)0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the mask under the lock without touching any view, since there is no model
            // data to push.
            this.mDirtyFlags = 0;
            return;
        }
    }

    static {
        // Filled when the class initializes, before any instance is constructed.
        sViewsWithIds= new SparseIntArray();
        sViewsWithIds.put(R.id.tabFilterController, 1);
        sViewsWithIds.put(R.id.viewPagerFilter, 2);
        sViewsWithIds.put(R.id.overlayListView, 3);
        sViewsWithIds.put(R.id.filterListView, 4);
        sViewsWithIds.put(R.id.glitchListView, 5);
        sViewsWithIds.put(R.id.adjustListView, 6);
    }
}
