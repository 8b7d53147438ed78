/*
 * Suspends until the ad manager finishes initializing, but only when its async initialization is
 * disabled in configuration.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.Configuration

internal suspend fun PremiumHelper.waitForAdManagerIfNeeded(): Unit {
    if (!configuration.get(Configuration.ADMANAGER_ASYNC_INIT)) {
        dt.a_2.h("STARTUP_LOGS").a("AdManager async init disabled. Waiting for initialization to complete")
        adManager.awaitInitialization()
    }
}
