/*
 * Fetches config behind the time-capping gate; inside handleResult's block it resets the capping,
 * records the fetch time and refreshes purchases.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.util.handleResult

internal suspend fun PremiumHelper.fetchConfigWithCapping() {
    timeCappingOf(this).execute {
        totoFeature.getConfig().handleResult {
            timeCappingOf(this).reset()
            preferences.putLong("toto_get_config_timestamp", System.currentTimeMillis())
            billing.refreshPurchases()
        }
    }
}
