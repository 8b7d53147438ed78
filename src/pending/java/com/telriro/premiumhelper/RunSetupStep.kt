/*
 * Loads ads and configuration first, then signals that setup has finished.
 */
package com.telriro.premiumhelper

internal suspend fun PremiumHelper.runSetupStep() {
    loadAdsAndConfig()
    onSetupFinished()
}
