/*
 * Four billing periods, from weekly through six-monthly to yearly.
 */
package com.elvalia.billinglib.datasource.products.subscriptions

/**
 * The billing period of a subscription offer.
 */
enum class SubscriptionType {
    WEEKLY,
    MONTHLY,
    SIX_MONTHLY,
    YEARLY
}
