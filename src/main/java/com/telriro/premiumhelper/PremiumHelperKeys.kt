/*
 * Each ConfigParam pairs a key with a default, and the default's type decides what
 * Configuration.get accepts: a value of any other type under that key is ignored and the default
 * is returned. So capping and threshold values must be Long, rate_us_count an Int, flags Boolean,
 * and SKUs, variants and titles strings.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.ConfigParam

/**
 * The configuration parameters the premium helper reads, each with its key and default.
 */
object PremiumHelperKeys {
    val PH_MAIN_SKU = ConfigParam("main_sku", "")
    val PH_REVIEWER_KEY = ConfigParam("reviewer_key", "")
    val PH_ADS_PROVIDER = ConfigParam("ads_provider", "admob")
    /**
     * Because the default is 0L, a value stored as the Int 30 does not match Long and yields 0.
     */
    val PH_INTERSTITIAL_CAPPING_SECONDS = ConfigParam("interstitial_capping_seconds", 0L)
    val PH_INTERSTITIAL_CAPPING_TYPE = ConfigParam("interstitial_capping_type", "session")
    val PH_BACKGROUND_INTERSTITIAL_THRESHOLD = ConfigParam("background_interstitial_threshold", 0L)
    val PH_PREVENT_AD_FRAUD = ConfigParam("prevent_ad_fraud", false)
    val PH_CONSENT_REQUEST_ENABLED = ConfigParam("consent_request_enabled", true)
    val PH_IS_PAYWALL_FULLSCREEN = ConfigParam("is_paywall_fullscreen", false)
    val PH_ONBOARDING_LAYOUT_VARIANT = ConfigParam("onboarding_layout_variant", "")
    val PH_PAYWALL = ConfigParam("paywall", "")
    val PH_RATE_US_COUNT = ConfigParam("rate_us_count", 0)
    val PH_SHOW_TRIAL_ON_CTA = ConfigParam("show_trial_on_cta", false)
    val PH_SEND_PERFORMANCE_EVENTS = ConfigParam("send_performance_events", false)
    val ALL_OFFERS_TITLE_CONFIG_KEY = ConfigParam("all_offers_title", "")
    val ONE_TIME_ALL_OFFERS_TITLE_CONFIG_KEY = ConfigParam("one_time_all_offers_title", "")
    val ONE_TIME_OFFER_BUTTON_SUBTITLE_CONFIG_KEY = ConfigParam("one_time_offer_button_subtitle", "")
}
