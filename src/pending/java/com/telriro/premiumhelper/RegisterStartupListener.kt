/*
 * Registers a StartupListener only when onboarding is completed and ads are ready.
 */
package com.telriro.premiumhelper

private fun PremiumHelper.registerStartupListener() {
    if (isOnboardingCompleted && adManager.isReady) {
        eventBus.register(StartupListener(this))
    }
}
