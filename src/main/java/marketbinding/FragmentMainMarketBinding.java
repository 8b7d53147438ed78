/*
 * Binding with no variables that holds the root frame passed in. invalidateAll sets dirtyFlags to
 * 1 and schedules a bind, and executeBindings only resets it. Every access to the flag locks on
 * the binding.
 */
package marketbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_main_market: the container that holds the market list and the detail
 * screens stacked over it. It binds no variables.
 */
public class FragmentMainMarketBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final FrameLayout rootLayout;

    public FragmentMainMarketBinding(DataBindingComponent component, View root, FrameLayout rootLayout) {
        super(root, 0, component);
        this.rootLayout = rootLayout;
    }

    @Override
    protected void executeBindings() {
        // No views change here; the bind only marks the binding as up to date.
        synchronized (this) {
            dirtyFlags = 0L;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
