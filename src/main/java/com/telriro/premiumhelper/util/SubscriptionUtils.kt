/*
 * Classifies a product id by substring checks, where the first match wins.
 */
package com.telriro.premiumhelper.util

/**
 * Reads a product id's billing period and free trial from the tags it carries ("monthly",
 * "trial_7d" ...).
 */
object SubscriptionUtils {

    enum class SubscriptionPeriod { NONE, WEEKLY, MONTHLY, YEARLY }

    enum class FreeTrialPeriod { NONE, THREE_DAYS, SEVEN_DAYS, THIRTY_DAYS }

    fun getSubscriptionPeriod(sku: String): SubscriptionPeriod = when {
        // Checked in this order, so an id holding both "week" and "year" counts as WEEKLY.
        sku.contains("week") -> SubscriptionPeriod.WEEKLY
        sku.contains("month") -> SubscriptionPeriod.MONTHLY
        sku.contains("year") -> SubscriptionPeriod.YEARLY
        else -> SubscriptionPeriod.NONE
    }

    fun getFreeTrialPeriod(sku: String): FreeTrialPeriod = when {
        // "trial_30d" doesn't contain "trial_3d", so thirty-day ids reach their own check.
        sku.contains("trial_3d") -> FreeTrialPeriod.THREE_DAYS
        sku.contains("trial_7d") -> FreeTrialPeriod.SEVEN_DAYS
        sku.contains("trial_30d") -> FreeTrialPeriod.THIRTY_DAYS
        else -> FreeTrialPeriod.NONE
    }
}
