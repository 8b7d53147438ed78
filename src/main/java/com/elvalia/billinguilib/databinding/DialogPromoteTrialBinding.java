/*
 * Data binding for the trial promote dialog. It holds the five views and one PromoteTrialState,
 * and shows the close button only when the state is missing or skippable. setState and
 * invalidateAll mark the binding dirty under a lock and request a rebind. executeBindings clears
 * the flag, takes the state and applies it.
 */
package com.elvalia.billinguilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.fragment.promote.PromoteTrialShowingState;
import com.elvalia.billinguilib.fragment.promote.PromoteTrialState;

/**
 * Binding of dialog_promote_trial: the close button shows only once the promote is skippable.
 */
public final class DialogPromoteTrialBinding extends androidx.databinding.ViewDataBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.closeButton, 1);
        sViewIds.put(R.id.iconView, 2);
        sViewIds.put(R.id.titleView, 3);
        sViewIds.put(R.id.pulseView, 4);
        sViewIds.put(R.id.purchaseButton, 5);
    }

    public final Button closeButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final View pulseView;
    public final Button purchaseButton;

    protected PromoteTrialState mState;

    /**
     * Bit 1 means the state needs rebinding; zero means nothing is pending.
     */
    public long dirtyFlags;

    public DialogPromoteTrialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button closeButton,
            ImageView iconView, TextView titleView, View pulseView, Button purchaseButton) {
        super(root, 0, bindingComponent);
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.pulseView = pulseView;
        this.purchaseButton = purchaseButton;
    }

    public PromoteTrialState getState() {
        return mState;
    }

    public void setState(PromoteTrialState state) {
        mState = state;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // The rebind is scheduled rather than run at once, so several quick setState calls lead to
        // one binding pass.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        PromoteTrialState state;
        synchronized (this) {
            // The flag is cleared and the state taken together under the lock, so a setState that
            // comes later marks the binding dirty again.
            dirtyFlags = 0;
            state = mState;
        }
        // A null state counts as skippable, so the close button shows before any state is set.
        boolean skippable = state == null || state.getShowingState() == PromoteTrialShowingState.SKIPPABLE;
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it appears.
        closeButton.setVisibility(skippable ? View.VISIBLE : View.INVISIBLE);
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
            // The flag is assigned rather than ORed, because bit 1 is the only flag.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
