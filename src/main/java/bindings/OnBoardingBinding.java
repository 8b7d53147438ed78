/*
 * A hand-written data binding for the onboarding screen with no variables. It holds the pager,
 * page indicator and next button passed in, and its dirty flag only records whether a rebind was
 * asked for. invalidateAll sets the flag and requests a rebind, and executeBindings then clears it
 * without touching any view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.elvalia.billinguilib.view.PageIndicatorView;

import resources.R;

/**
 * Binding of fragment_onboarding: the pages, their indicator and the next button.
 */
public final class OnBoardingBinding extends androidx.databinding.ViewDataBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.viewPagerOnBoarding, 1);
        sViewIds.put(R.id.pageIndicator, 2);
        sViewIds.put(R.id.nextButton, 3);
    }

    public final ViewPager viewPagerOnBoarding;
    public final PageIndicatorView pageIndicator;
    public final Button nextButton;

    /**
     * Bit field of pending changes. Here only 0 (clean) and 1 (all invalid) occur.
     */
    public long dirtyFlags;

    public OnBoardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager viewPagerOnBoarding,
            PageIndicatorView pageIndicator, Button nextButton) {
        super(root, 0, bindingComponent);
        this.viewPagerOnBoarding = viewPagerOnBoarding;
        this.pageIndicator = pageIndicator;
        this.nextButton = nextButton;
    }

    @Override
    public void executeBindings() {
        // Reads and writes of dirtyFlags lock on the binding, so a flag set from another thread is
        // seen here.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the flag is set, so the rebind it schedules finds pending work.
        requestRebind();
    }
}
