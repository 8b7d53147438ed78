/*
 * Binding for the market screen. setViewState stores the pro state and sets bit 0x1 of dirtyFlags,
 * and the scheduled executeBindings sets the pro tint's visibility from it. Four views arrive
 * through the constructor; the tint is looked up by id in the root. Flag access locks on the
 * binding, invalidateAll sets 0x2, and any nonzero value means a bind is pending.
 */
package marketbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.MarketProViewState;

/**
 * Binding of fragment_market: the toolbar with the back button, the market's tabs and pages, and
 * the pro tint that opens the upgrade screen. Its variable is the pro view state.
 */
public class FragmentMarketBinding extends ViewDataBinding {

    /** Views found by id: the toolbar (3), the back button (4), the pager (5). */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.backButton, 4);
        viewsWithIds.put(R.id.viewPager, 5);
    }

    public long dirtyFlags;

    public final AppCompatImageView backButton;
    public final LinearLayout contentLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final View templateProTint;

    private MarketProViewState viewState;

    public FragmentMarketBinding(DataBindingComponent component, View root, AppCompatImageView backButton,
            LinearLayout contentLayout, TabLayout tabLayout, ViewPager viewPager) {
        super(root, 0, component);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.templateProTint = root.findViewById(R.id.templateProTint);
    }

    public MarketProViewState getViewState() {
        return viewState;
    }

    public void setViewState(MarketProViewState viewState) {
        this.viewState = viewState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a state set during this bind schedules another bind.
            dirtyFlags = 0L;
        }
        MarketProViewState viewState = this.viewState;
        // A null state leaves the tint as it was.
        if (viewState != null) {
            // The state computes the visibility with the context, and the value goes straight to
            // setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
            templateProTint.setVisibility(viewState.getVisibility(getRoot().getContext()));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any 0x1 bit; the next bind reads the whole state either way.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
