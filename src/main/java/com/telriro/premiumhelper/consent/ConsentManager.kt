/*
 * Tracks user consent through Google's User Messaging Platform and publishes the status on
 * consentStateFlow. At construction one coroutine waits for the first started activity, refreshes
 * consent info and publishes the status if ads can be requested, while another logs each non-null
 * status. gatherConsent refreshes the info, shows the form when the platform requires it, sends
 * first-consent analytics and republishes the status. For premium users, or when the config flag
 * is off, consent is skipped and NotRequired is published.
 */
package com.telriro.premiumhelper.consent

import android.app.Activity
import android.app.Application
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.telriro.analytics.FtueAnalytics
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.consent.ConsentStatus.NotRequired.INSTANCE as NotRequired
import com.telriro.premiumhelper.consent.ConsentStatus.Obtained.INSTANCE as Obtained
import com.telriro.premiumhelper.consent.ConsentStatus.Required.INSTANCE as Required
import com.telriro.premiumhelper.consent.ConsentStatus.Unknown.INSTANCE as Unknown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

/**
 * This class implements the consent management logic.
 */
internal class ConsentManager(
    val application: Application,
    private val analytics: Analytics,
    private val premiumHelper: PremiumHelper,
    private val configuration: Configuration,
    scope: CoroutineScope
) {

    val consentInformation = UserMessagingPlatform.getConsentInformation(application)

    var consentResult: ConsentStatus? = null
    /**
     * Starts as null because consentResult is still null here, and null means no status has been
     * published yet.
     */
    val consentStateFlow: MutableStateFlow<ConsentStatus?> = MutableStateFlow(consentResult)

    init {
        scope.launch {
            // Premium users or a disabled flag get NotRequired without contacting the platform.
            if (!isConsentRequestEnabled()) {
                setConsentState(NotRequired)
                return@launch
            }

            // requestConsentInfoUpdate needs an activity, so this suspends until
            // ActivityStartedWaiter supplies the first one started.
            val activity = suspendCancellableCoroutine<Activity> { cont ->
                val listener = ActivityStartedWaiter(this@ConsentManager, cont)
                // If the scope is cancelled while waiting, the callbacks are removed so they don't
                // outlive the coroutine.
                cont.invokeOnCancellation {
                    application.unregisterActivityLifecycleCallbacks(listener)
                }
                application.registerActivityLifecycleCallbacks(listener)
            }

            requestConsentInfoUpdate(activity)
            // When ads can't be requested yet, nothing is published here and the state is left for
            // gatherConsent.
            if (consentInformation.canRequestAds()) {
                setConsentState(null)
            }
        }

        scope.launch {
            consentStateFlow.filterNotNull().collect {
                Logger.instance.log("ConsentManager: New consent RESULT - $it")
            }
        }
    }

    companion object {
        /**
         * Any platform status other than the three listed maps to Unknown.
         */
        fun statusToResult(consentInformation: ConsentInformation): ConsentStatus {
            return when (consentInformation.consentStatus) {
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> NotRequired
                ConsentInformation.ConsentStatus.REQUIRED -> Required
                ConsentInformation.ConsentStatus.OBTAINED -> Obtained
                else -> Unknown
            }
        }
    }

    suspend fun gatherConsent(activity: Activity): ConsentStatus {

        val ftueAnalytics = analytics.ftueAnalytics

        if (!isConsentRequestEnabled()) {
            NotRequired.also {
                setConsentState(it)
                return it
            }
        }

        // If consent was already gathered, return it
        val consent = consentStateFlow.value
        // Only a status whose isDone is true returns early, while null or unfinished status runs
        // the full update and form flow.
        if (consent != null && consent.isDone) {
            return consent
        }

        // Request update for consent info
        requestConsentInfoUpdate(activity)

        // Taken before the form is shown, so the accepted event fires only when this call moves
        // Required to Obtained.
        val needWatchConsentShown = statusToResult(consentInformation) == Required

        if(needWatchConsentShown) {
            ftueAnalytics.installChecked = true
            FtueAnalytics.trackSimpleEvent(ftueAnalytics, "First_consent_shown")
        }

        // Suspends until the continuation given to the listener is resumed, and the resumed value
        // is not used.
        suspendCancellableCoroutine<Any> { continuation ->
            val listener = ContinuationDismissListener(continuation)
            UserMessagingPlatform
                .loadAndShowConsentFormIfRequired(activity, listener)
        }

        if(needWatchConsentShown) {
            if( statusToResult(consentInformation) == Obtained) {
                FtueAnalytics.trackSimpleEvent(ftueAnalytics, "First_consent_accepted")
            }
        }

        // Publishes the status derived from the refreshed info, with Unknown returned only if the
        // flow still holds null.
        setConsentState(null)
        return consentStateFlow.value ?: Unknown
    }

    private fun isConsentRequestEnabled(): Boolean {
        // True only for users without premium access when PH_CONSENT_REQUEST_ENABLED is set.
        if (!premiumHelper.hasPremiumAccess()
            && configuration.get(PremiumHelperKeys.PH_CONSENT_REQUEST_ENABLED)
        ) {
            return true
        }

        return false
    }

    fun isConsentFormShownInCurrentSession(): Boolean {
        // For example, Required recorded at the first update and Obtained now means the user
        // accepted the form in this session.
        val result = (consentResult == Required
                && statusToResult(consentInformation) == Obtained)

        Logger.instance.log("ConsentManager: isConsentFormShownInCurrentSession - $result")
        return result
    }

    fun isPrivacyOptionsRequired(): Boolean {
        if (!isConsentRequestEnabled()) {
            return false
        }

        return consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    fun setConsentState(consentStatus: ConsentStatus?) {
        // Null means derive the status from consentInformation, so this never writes null to the
        // flow.
        consentStateFlow.value = consentStatus ?: statusToResult(consentInformation)
    }

    private suspend fun requestConsentInfoUpdate(activity: Activity) = suspendCancellableCoroutine<Any?> { cont ->
        val debugSettings = ConsentDebugSettings.Builder(application)
            .build()

        // Marks the user as not under age, and the debug settings have no options set.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(debugSettings)
            .build()

        // Both listeners resume cont, success with null and failure with the FormError, and
        // callers here ignore the returned value.
        consentInformation.requestConsentInfoUpdate(
            activity, params, ConsentInfoUpdateListener(this, cont)::invoke, ConsentFormErrorListener(cont)::invoke
        )
    }
}
