/*
 * When invoked as a no-argument function, hands a refresh-observer block built from the
 * PremiumHelper2 observer to kotlinx.coroutines.f_2.d with the stored scope.
 */
package com.telriro.premiumhelper;

import m10.d_2;

public final class PurchaseRefreshStarter implements vy.a_2 {
    public final d_2 scope;
    public final PremiumHelper2 observer;

    public PurchaseRefreshStarter(d_2 scope, PremiumHelper2 observer) {
        this.scope = scope;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.f_2.d(scope, null, null, new PremiumHelperKt$purchaseRefreshObserver$1$onStart$1$1(observer, null), 3);
        return hy.q_2.a;
    }
}
