/*
 * Starts session tracking and the session manager before building a PhSecretScreenManager from
 * preferences, analytics and eventBus.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.ui.settings.secret.PhSecretScreenManager

private fun PremiumHelper.createSecretScreenManager(): PhSecretScreenManager {
    initSessionTracking()
    sessionManager.start()
    return PhSecretScreenManager(preferences, analytics, eventBus)
}
