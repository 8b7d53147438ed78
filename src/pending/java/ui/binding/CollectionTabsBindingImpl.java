/*
 * Concrete binding for the tabbed collection layout that tracks a single dirty bit. invalidateAll
 * sets the bit and requests a rebind, hasPendingBindings reports it, and executeBindings clears it
 * without touching any view.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import res.ViewIds;

public final class CollectionTabsBindingImpl extends CollectionTabsBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, and 1 is the only value this class sets.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public CollectionTabsBindingImpl(DataBindingComponent component, View root,
                                     AppCompatImageView prevIcon, AppCompatImageView nextIcon,
                                     TabLayout tabLayout, ViewPager viewPager) {
        super(component, root, prevIcon, nextIcon, tabLayout, viewPager);
    }

    /**
     * Maps five layout view ids to the binding indexes 1 to 5 and is filled once when the class
     * loads.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.market, 1);
        viewIdMap.put(ViewIds.tabLayout, 2);
        viewIdMap.put(ViewIds.layoutDone, 3);
        viewIdMap.put(ViewIds.imageViewDone, 4);
        viewIdMap.put(ViewIds.viewPager, 5);
    }

}
