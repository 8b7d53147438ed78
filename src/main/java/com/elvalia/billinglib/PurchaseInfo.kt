package com.elvalia.billinglib

import com.android.billingclient.api.Purchase

/**
 * The outcome of one purchase flow with the purchase it gave, when it gave one.
 */
data class PurchaseInfo(
    val purchase: Purchase?,
    val purchaseResult: PurchaseResult
)
