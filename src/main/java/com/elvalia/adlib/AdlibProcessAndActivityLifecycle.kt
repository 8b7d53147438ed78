/*
 * Tracks two things: which tracked activity was paused last, and whether the app has just come
 * back from background. It writes both as flags to AdPreferences and fires the foreground
 * callback. Construction registers the instance for per-activity callbacks and for process-level
 * lifecycle events. A process ON_STOP marks the state RECENTLY_BACKGROUND. The next resume of a
 * tracked activity resets it to STABLE and calls appRecentlyForegrounded once. Pause, resume and
 * stop compare canonical class names to report whether the last paused activity resumed or
 * stopped.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * appRecentlyForegrounded receives the first tracked activity to resume after the process went to
 * background.
 */
class AdlibProcessAndActivityLifecycle(
    application: Application,
    private val appRecentlyForegrounded: (Activity) -> Unit,
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    // Activities whose class name starts with one of these prefixes are ignored.
    private val ignoredPackagePrefixes = arrayListOf(
        "com.android.billingclient",
        "com.google.android",
    )

    /**
     * Set to RECENTLY_BACKGROUND when the app goes to background and reset to STABLE
     * on the next resume of a tracked activity.
     */
    private var activityState = ActivityState.STABLE

    /**
     * Holds the canonical name of the last paused tracked activity until that same activity
     * resumes or stops, which clears it again.
     */
    private var pausedActivityName = ""

    /**
     * Registration happens in the constructor, and the lifecycle observer must be added on the
     * main thread, so build this object there.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityPaused(activity: Activity) {
        // canonicalName is null for anonymous or local classes, so such activities are skipped
        // entirely, like ignored ones.
        val activityName = activity.javaClass.canonicalName ?: return
        val isIgnoredActivity = ignoredPackagePrefixes.any { activityName.startsWith(it) }

        if (isIgnoredActivity) {
            return
        }

        // A later pause of another tracked activity overwrites this, so only the most recent pause
        // is matched.
        pausedActivityName = activityName
    }

    override fun onActivityResumed(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return
        val isIgnoredActivity = ignoredPackagePrefixes.any { activityName.startsWith(it) }

        if (isIgnoredActivity) {
            // Resuming an ignored activity clears the in-app flag but leaves activityState alone,
            // so the foreground callback waits for a tracked activity.
            AdPreferences.setResumedInApp(false)
            return
        }

        // The activity that was last paused is resuming again.
        if (pausedActivityName == activityName) {
            pausedActivityName = ""
            AdPreferences.setPausedActivityResumed(true)
        }

        // For example, pressing home fires ON_STOP, which sets RECENTLY_BACKGROUND. Returning to
        // MainActivity resets STABLE, stores false and fires the callback once. The next resume
        // takes the else branch and stores true.
        if (activityState == ActivityState.RECENTLY_BACKGROUND) {
            activityState = ActivityState.STABLE
            AdPreferences.setResumedInApp(false)
            appRecentlyForegrounded(activity)
        } else {
            AdPreferences.setResumedInApp(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return
        val isIgnoredActivity = ignoredPackagePrefixes.any { activityName.startsWith(it) }

        if (isIgnoredActivity) {
            return
        }

        // The activity that was last paused has now stopped.
        if (pausedActivityName == activityName) {
            pausedActivityName = ""
            // The paused activity stopped instead of resuming, so the flag is stored as false.
            AdPreferences.setPausedActivityResumed(false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * The process lifecycle reports ON_STOP only after the last activity stops and a short delay,
     * so a quick activity switch or rotation does not count as backgrounding.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        activityState = ActivityState.RECENTLY_BACKGROUND
    }
}
