/*
 * The three Offer cases share only sku, and only Subscription carries the ProductDetails that
 * Billing.purchase needs. PurchaseResult's purchases is null when Play returned none, and Billing
 * always fills productDetails with null.
 */
package com.telriro.premiumhelper.billing

import com.android.billingclient.api.ProductDetails

/**
 * A product the premium screen offers: a subscription with its Play details, the default offer
 * (no Play details, a fixed price), or one that failed to load.
 */
sealed class Offer {
    abstract val sku: String

    data class Subscription(override val sku: String, val productDetails: ProductDetails) : Offer()

    data class Default(override val sku: String) : Offer()

    data class Error(override val sku: String) : Offer()
}

/** A completed purchase with the product it bought. */
data class ActivePurchase(val purchase: com.android.billingclient.api.Purchase, val productDetails: ProductDetails?)

/** Play billing's answer to a purchase, with what was bought when it succeeded. */
data class PurchaseResult(val billingResult: com.android.billingclient.api.BillingResult, val purchases: List<ActivePurchase>?)
