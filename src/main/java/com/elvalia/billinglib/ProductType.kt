/*
 * Two-value tag that separates one-time products from subscriptions.
 */
package com.elvalia.billinglib

/**
 * The kind of Play product a purchase is for: a one-time in-app product or a subscription.
 */
enum class ProductType {
    IN_APP,
    SUBSCRIPTION
}
