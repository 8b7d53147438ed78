/*
 * On process start, launches a purchase sync in GlobalScope, so the sync is not cancelled along
 * with the caller.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ProcessStartCallback(private val helper: PremiumHelper) : () -> Unit {
    override fun invoke() {
        //sync purchases always on app start
        GlobalScope.launch {
            helper.billing.syncPurchases()
        }
    }
}
