/*
 * Success callback for a consent info update: it logs, records the first consent status on the
 * manager and resumes the waiting coroutine with null.
 */
package com.telriro.premiumhelper.consent

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import logging.Logger

/**
 * Callback for when the consent info update is successful.
 *
 */
internal class ConsentInfoUpdateListener(
    private val manager: ConsentManager,
    private val continuation: CancellableContinuation<Any?>
) : () -> Unit {
    override fun invoke() {
        Logger.instance.log("ConsentManager: requestConsentInfoUpdate SUCCESS")
        // Only the first derived status is kept, so consentResult holds the status seen before any
        // form was answered, which isConsentFormShownInCurrentSession compares against.
        if (manager.consentResult == null) {
            manager.consentResult = ConsentManager.statusToResult(manager.consentInformation)
        }
        continuation.resume(null)
    }
}
