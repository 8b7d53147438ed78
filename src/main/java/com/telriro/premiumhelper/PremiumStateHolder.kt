/*
 * Singleton holding the shared configuration and analytics references plus a premium flag
 * published through premiumStatusFlow. Reading the flag checks the reviewer key first, so
 * collectors see the flag drop to false once the key is gone.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.Configuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PremiumStateHolder {

    var configuration: Configuration? = null
    var analytics: Analytics? = null

    private val _premiumStatus: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val premiumStatusFlow: StateFlow<Boolean> = _premiumStatus.asStateFlow()

    // Premium status is only kept while a reviewer key is configured
    fun isPremiumEnabled(): Boolean {
        if (!hasReviewerKey()) {
            _premiumStatus.value = false
            return false
        }

        return _premiumStatus.value
    }

    fun hasReviewerKey(): Boolean {
        // A missing configuration, an absent key and a blank key all count as no key.
        val key = configuration?.get(PremiumHelperKeys.PH_REVIEWER_KEY) ?: return false
        return key.isNotBlank()
    }
}
