/*
 * Holds the settings screen's event names as constants, shared by every item that logs them.
 */
package com.elvalia.homepagelib.settings

/** The names of the events the settings screen's items send. */
object EventLogger {
    /**
     * Events carry only these string values, so renaming a constant changes nothing, while editing
     * a value splits one event into two names.
     */
    const val CONSENT_DETAIL_OPENED = "settings_consent"
    const val REMOVE_AD_CLICKED = "settings_remove_ads"
    const val HOME_PAGE_CHANGED = "settings_home_page_changed"
    const val SHARE_CLICKED = "settings_share"
    const val CONTACT_US_CLICKED = "settings_contact_us"
    const val RATE_US_CLICKED = "settings_rate_us"
    const val TERMS_CLICKED = "settings_terms"
    const val PRIVACY_CLICKED = "settings_privacy"
    const val MANAGE_SUBSCRIPTION_FROM_OFFER_CLICKED = "settings_manage_payment"
}
