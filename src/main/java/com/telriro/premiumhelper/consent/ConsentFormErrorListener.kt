/*
 * Failure callback for a consent info update: it logs the FormError message and resumes the
 * waiting coroutine with it.
 */
package com.telriro.premiumhelper.consent

import com.google.android.ump.FormError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import logging.Logger

/**
 * Callback for when the consent info update fails.
 *
 */
internal class ConsentFormErrorListener(
    private val continuation: CancellableContinuation<Any?>
) : (FormError) -> Unit {
    override fun invoke(error: FormError) {
        Logger.instance.log("ConsentManager: requestConsentInfoUpdate FAILED. Error - ${error.message}")
        // Resumes normally with the error as the value, so the waiting coroutine carries on
        // instead of failing.
        continuation.resume(error)
    }
}
