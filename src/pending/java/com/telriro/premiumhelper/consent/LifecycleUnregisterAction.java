/*
 * Callback that, when invoked, removes the captured ActivityStartedWaiter from the owning
 * ConsentManager's application lifecycle callbacks and returns Unit; its argument is ignored.
 */
package com.telriro.premiumhelper.consent;

import core.Unit;

import functions.UnaryCallback;

public final class LifecycleUnregisterAction implements UnaryCallback {
    public final ConsentManager owner;
    public final ActivityStartedWaiter callbacks;

    public LifecycleUnregisterAction(ConsentManager consentManager, ActivityStartedWaiter activityStartedWaiter) {
        this.owner = consentManager;
        this.callbacks = activityStartedWaiter;
    }

    public final Object invoke(Object obj) {
        this.owner.application.unregisterActivityLifecycleCallbacks(this.callbacks);
        return Unit.INSTANCE;
    }
}
