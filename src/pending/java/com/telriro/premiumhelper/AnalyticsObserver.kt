/*
 * Sends launch analytics when the observed lifecycle starts and background events when it stops.
 * On start, unless the first-time flow is done, it fetches the install referrer off the main
 * thread and may log Install. It then waits for an activity handed over through ActivityCallbacks,
 * derives the launch source and user status, and sends App_open. On stop it reports the step
 * returned by the provider lambda.
 */
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telriro.premiumhelper.util.InstallReferrer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AnalyticsObserver(
    private val premiumHelper: PremiumHelper,
    private val scope: CoroutineScope,
    private val application: Application,
    private val installReferrer: InstallReferrer,
    private val lastFtueStepProvider: () -> String,
    private val isFtueCompletedProvider: () -> Boolean
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Once the first-time flow is marked done, no launch analytics run for this start.
        if (premiumHelper.getSettings().isFtueDone()) return

        scope.launch {
            // Handed to ActivityCallbacks; the await below suspends until this completes with an
            // Activity.
            val activityDeferred = CompletableDeferred<Activity>()
            val callbacks = ActivityCallbacks(activityDeferred)

            application.registerActivityLifecycleCallbacks(callbacks)
            // ApplicationCallbackRemover runs on any completion of the deferred, whether it
            // succeeds or is cancelled.
            activityDeferred.invokeOnCompletion(
                ApplicationCallbackRemover(application, callbacks)
            )
            // Stop waiting for an activity once this coroutine is finished
            currentCoroutineContext().job.invokeOnCompletion { activityDeferred.cancel() }

            // The referrer lookup runs on the IO dispatcher; an empty result is treated as unknown
            // below.
            val referrer = withContext(Dispatchers.IO) { installReferrer.getReferrer() }

            if (premiumHelper.getSettings().isFtueEnabled()){
                val isAppUpdated = runCatching {
                    with(application.packageManager.getPackageInfo(application.packageName, 0)){
                        // Equal install and update times mean a fresh install: both 1000 gives
                        // false. A lookup failure also counts as not updated, so Install is still
                        // sent.
                        firstInstallTime != lastUpdateTime
                    }
                }.getOrDefault(false)
                if (!isAppUpdated) {
                    val params = mapOf("source" to referrer.ifEmpty { "not_set" })
                    premiumHelper.analytics.engine.sendEvent("Install", params)
                }
            }

            val analytics = premiumHelper.analytics
            // Suspends until an activity is delivered; cancelling the coroutine ends the wait and
            // sends no App_open.
            val activity = activityDeferred.await()
            // Extras are checked in order, so an intent carrying both notification and widget
            // flags reports notification; a missing intent or no matching extra gives launcher.
            val reason = activity
                .intent
                ?.let { intent ->
                    when {
                        intent.getBooleanExtra("notification", false) -> "notification"
                        intent.getBooleanExtra("widget", false) -> "widget"
                        intent.getBooleanExtra("shortcut", false) -> "shortcut"
                        // If app_launch_source is present but holds null, the elvis below still
                        // falls back to launcher.
                        intent.hasExtra("app_launch_source") -> intent.getStringExtra("app_launch_source")
                        else -> null
                    }.also {
                        //Count all launches only once
                        intent.removeExtra("notification")
                        intent.removeExtra("widget")
                        intent.removeExtra("shortcut")
                        intent.removeExtra("app_launch_source")
                    } ?: //no intent key found
                    "launcher"
                } ?:  //activity has no intent
            "launcher"

            //History purchase check
            val activePurchase = premiumHelper.getSettings().getActivePurchase()
            // Defaults to false when has_history_purchases was never written.
            val hadPurchasedBefore = premiumHelper.getSettings().sharedPreferences.getBoolean("has_history_purchases", false)

            // An active purchase wins and reports its status value, or an empty string when it has
            // none. Otherwise a past purchase gives back_to_free and no purchase gives free.
            val userStatus = when {
                activePurchase != null -> activePurchase.status?.value ?: ""
                hadPurchasedBefore -> "back_to_free"
                else -> "free"
            }

            analytics.engine.setUserProperty(userStatus, "user_status")

            val params = mutableMapOf<String, Any>(
                "source" to reason,
                "status" to userStatus
            ).apply {
                // referrer and days_since_purchase are added only when present, so App_open
                // carries two to four parameters.
                if (referrer.isNotEmpty()) this["referrer"] = referrer
                activePurchase?.let { purchase ->
                    this["days_since_purchase"] = PurchaseAgeCalculator.daysSincePurchase(purchase)
                }
            }
            analytics.ftue.trackSimpleEvent("First_app_open")
            analytics.engine.sendEvent("App_open", params)
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        // The provider is read at stop time, so it gives the step current when the lifecycle
        // stopped.
        val lastFragmentName = lastFtueStepProvider()

        val isFtueEnabled = premiumHelper.getSettings().isFtueEnabled()
        with(premiumHelper.analytics.engine) {

            // check for "exit_app" event
            if (isFtueEnabled && !isFtueCompletedProvider()) {
                sendEvent("exit_app",
                    mapOf(
                        "last_fujy_step" to lastFragmentName,
                        "app_state" to "background"
                    )
                )
            }
            sendEvent("App_entered_background",
                mapOf(
                    "current_screen" to lastFragmentName
                )
            )
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
