/*
 * A hand-written data binding for the subscription screen with no variables, holding only the
 * container view. Its dirty flag works as in the other bindings here: invalidateAll sets it to 1
 * and requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it
 * is set.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import resources.R;

/**
 * Binding of fragment_subscription: the container that holds the onboarding or purchase screen.
 */
public final class SubscriptionBinding extends androidx.databinding.ViewDataBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.containerSubscription, 1);
    }

    public final FrameLayout containerSubscription;

    /**
     * Only 0 (clean) and 1 (all invalid) are written.
     */
    public long dirtyFlags;

    public SubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout containerSubscription) {
        super(root, 0, bindingComponent);
        this.containerSubscription = containerSubscription;
    }

    @Override
    public void executeBindings() {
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
