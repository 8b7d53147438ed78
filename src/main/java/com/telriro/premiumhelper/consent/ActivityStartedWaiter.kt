/*
 * Suspends a coroutine until an activity starts: registered as lifecycle callbacks, it hands the
 * first started activity to the continuation and then removes itself.
 */
package com.telriro.premiumhelper.consent

import android.app.Activity
import com.telriro.premiumhelper.util.EmptyActivityLifecycleCallbacks
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits for the first started activity and passes it to the continuation.
 *
 */
internal class ActivityStartedWaiter(
    private val manager: ConsentManager,
    private val continuation: CancellableContinuation<Activity>,
) : EmptyActivityLifecycleCallbacks() {
    override fun onActivityStarted(activity: Activity) {
        // Skipped once the continuation is cancelled or resumed, and unregistering before resuming
        // keeps later starts from reaching this callback.
        if (continuation.isActive) {
            manager.application.unregisterActivityLifecycleCallbacks(this)
            continuation.resume(activity)
        }
    }
}
