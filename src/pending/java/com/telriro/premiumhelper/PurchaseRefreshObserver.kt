/*
 * On each lifecycle start with purchase refresh enabled, it hands PurchaseRefresher.refreshIfNeed
 * a callback that launches billing.refreshPurchases in the given scope. The other lifecycle events
 * do nothing.
 */
package com.telriro.premiumhelper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telriro.premiumhelper.util.PurchaseRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PurchaseRefreshObserver(
    private val premiumHelper: PremiumHelper,
    private val purchaseRefresher: PurchaseRefresher,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        if (premiumHelper.getSettings().isPurchaseRefreshEnabled()) {
            purchaseRefresher.refreshIfNeed({
                // The callback only launches the coroutine and returns at once; the refresh itself
                // runs in the observer's scope.
                scope.launch {
                    premiumHelper.billing.refreshPurchases()
                }
            })
        }
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
