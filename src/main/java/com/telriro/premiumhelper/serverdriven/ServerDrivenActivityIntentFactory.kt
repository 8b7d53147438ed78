package com.telriro.premiumhelper.serverdriven

import android.content.Context
import android.content.Intent
import com.telriro.premium.delegate.PremiumScreenType
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import premium.intent.PremiumIntentFactory as IntentFactory

/**
 * Intent factory for launching SDU ServerDrivenActivity.
 *
 * Returns null while no layout is loaded.
 */
class ServerDrivenActivityIntentFactory(
    val layoutManager: ServerDrivenLayoutManager
) : IntentFactory {

    override fun createIntent(context: Context, screenType: PremiumScreenType, url: String): Intent? {
        // Check if we have a loaded layout
        return if (layoutManager.layout.value != null) {
            Intent(context, ServerDrivenActivity::class.java)
        } else {
            // Null tells the caller that no layout is loaded, so it can pick another screen.
            null
        }
    }
}
