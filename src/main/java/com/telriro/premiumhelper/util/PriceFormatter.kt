/*
 * Returns a string pattern for a product's price, chosen by billing period and wrapped in a trial
 * pattern when the product has a free trial.
 */
package com.telriro.premiumhelper.util

import android.content.Context
import com.telriro.premiumhelper.R

/**
 * The premium screen's price texts: a message pattern for the product's period and trial, whose
 * {0} is the price.
 */
class PriceFormatter(private val context: Context) {

    enum class PriceFormat { SHORT, LONG }

    fun getPriceTemplate(period: SubscriptionUtils.SubscriptionPeriod, trial: SubscriptionUtils.FreeTrialPeriod): String {
        val perPeriod = context.getString(
            when (period) {
                SubscriptionUtils.SubscriptionPeriod.WEEKLY -> R.string.ph_price_weekly
                SubscriptionUtils.SubscriptionPeriod.MONTHLY -> R.string.ph_price_monthly
                SubscriptionUtils.SubscriptionPeriod.YEARLY -> R.string.ph_price_yearly
                SubscriptionUtils.SubscriptionPeriod.NONE -> R.string.ph_price_once
            }
        )
        val days = when (trial) {
            // With no trial, the bare per-period pattern returns from here.
            SubscriptionUtils.FreeTrialPeriod.NONE -> return perPeriod
            SubscriptionUtils.FreeTrialPeriod.THREE_DAYS -> 3
            SubscriptionUtils.FreeTrialPeriod.SEVEN_DAYS -> 7
            SubscriptionUtils.FreeTrialPeriod.THIRTY_DAYS -> 30
        }
        // For MONTHLY with SEVEN_DAYS the trial pattern gets 7 and the monthly pattern as plain
        // text, so that pattern's {0} is left for the price.
        return context.getString(R.string.ph_price_after_trial, days, perPeriod)
    }
}
