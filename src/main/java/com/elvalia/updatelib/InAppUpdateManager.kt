/*
 * Registers a Play install-state listener and an activity-lifecycle callback as soon as it is
 * constructed, and removes both when the same activity is destroyed. Every install state reaches
 * the caller through the one UpdateListener, wrapped in UpdateState, and failures arrive through
 * onUpdateError with one of the two companion codes. checkForUpdates may run before
 * setUpdateListener, but its reports are then dropped.
 */
package com.elvalia.updatelib

import android.app.Activity
import appupdate.UpdateState
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.telriro.premiumhelper.util.EmptyActivityLifecycleCallbacks

/**
 * Flexible in-app update through Play: checkForUpdates starts the download when Play offers an
 * update, the listener hears each install state (isDownloaded once it is ready), and
 * completeUpdate installs it.
 */
class InAppUpdateManager(
    private val activity: Activity,
    private val requestCode: Int,
    private val immediateRequestCode: Int
) {

    /**
     * The int passed to onUpdateError is a companion code: 100 when the update info cannot be
     * fetched, 101 when the flow cannot start.
     */
    interface UpdateListener {
        fun onUpdateStateChanged(state: UpdateState?)

        fun onUpdateError(i: Int, e: Throwable?)
    }

    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    private var updateListener: UpdateListener? = null

    private val installStateListener = InstallStateUpdatedListener { state ->
        updateListener?.onUpdateStateChanged(UpdateState(state.installStatus()))
    }

    private val lifecycleCallbacks = object : EmptyActivityLifecycleCallbacks() {
        override fun onActivityDestroyed(a: Activity) {
            // Compared by identity, so only the destruction of this manager's own activity tears
            // things down; the callback unregisters itself, so this runs once.
            if (a === activity) {
                appUpdateManager.unregisterListener(installStateListener)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    init {
        appUpdateManager.registerListener(installStateListener)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun setUpdateListener(listener: UpdateListener) {
        updateListener = listener
    }

    fun checkForUpdates() {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                // An update downloaded in an earlier session is reported at once, so the user can
                // still restart into it.
                updateListener?.onUpdateStateChanged(UpdateState(appUpdateInfo.installStatus()))
                // The flow starts only when Play reports an available update that allows the
                // flexible type; otherwise the state report above is all that happens.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    try {
                        // Play shows its own update prompt, and the outcome comes back to the
                        // activity under requestCode.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            activity,
                            requestCode
                        )
                    } catch (e: Exception) {
                        updateListener?.onUpdateError(UPDATE_ERROR_START_FLOW, e)
                    }
                }
            }
            .addOnFailureListener { e ->
                updateListener?.onUpdateError(UPDATE_ERROR_CHECK, e)
            }
    }

    fun completeUpdate() {
        // Asks Play to install the update downloaded by the flexible flow, which restarts the app.
        appUpdateManager.completeUpdate()
    }

    companion object {
        const val UPDATE_ERROR_CHECK = 100
        const val UPDATE_ERROR_START_FLOW = 101
    }
}
