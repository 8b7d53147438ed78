/*
 * Starts as loading, with no offers, nothing selected and error NONE, so a fresh screen waits for
 * its offers.
 */
package com.elvalia.billinguilib.fragment.purchase

import app.billing.products.PurchasableProductItem

/**
 * What the purchase screen's view model knows: the two offered subscriptions, the selected one,
 * whether it is loading and why loading failed.
 */
internal data class PurchaseProductViewModelState(
    val isLoading: Boolean = true,
    val subscriptionOne: PurchasableProductItem? = null,
    val subscriptionTwo: PurchasableProductItem? = null,
    val selectedProductId: String? = null,
    val error: FetchingSubscriptionsError = FetchingSubscriptionsError.NONE
) {
    /**
     * NONE also covers the loading phase; the other two tell a network failure apart from billing
     * being absent on the device.
     */
    enum class FetchingSubscriptionsError {
        NONE,
        CONNECTION_ERROR,
        BILLING_NOT_AVAILABLE
    }
}
