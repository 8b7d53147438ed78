// Stand-in for Google Play's in-app update library (com.google.android.play:app-update), a Play
// Store service that these machines don't have. Like Play's own FakeAppUpdateManager, it reports no
// update until a test offers one (setUpdateAvailable), and a started update finishes downloading
// only when a test says so (downloadCompletes). One manager per application.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.WeakHashMap

object AppUpdateManagerFactory {
    private val managers = WeakHashMap<Context, AppUpdateManager>()

    @JvmStatic
    fun create(context: Context): AppUpdateManager =
        synchronized(managers) { managers.getOrPut(context.applicationContext) { AppUpdateManager() } }
}

class AppUpdateInfo(private val updateAvailability: Int, private val installStatus: Int) {
    fun updateAvailability(): Int = updateAvailability

    fun installStatus(): Int = installStatus

    /**
     * updateType is ignored: Play answers each type on its own, so flexible and immediate can
     * differ, but here both are allowed whenever an update is offered.
     */
    fun isUpdateTypeAllowed(updateType: Int): Boolean = updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
}

class AppUpdateManager {
    private var updateAvailable = false
    private var installStatus = InstallStatus.UNKNOWN
    private val listeners = mutableListOf<InstallStateUpdatedListener>()

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(
            AppUpdateInfo(
                if (updateAvailable) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE,
                installStatus
            )
        )

    fun registerListener(listener: InstallStateUpdatedListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        listeners.remove(listener)
    }

    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false
        // The status goes straight to PENDING with no Play prompt, and DOWNLOADING is never
        // reported; the next change comes only from downloadCompletes.
        setInstallStatus(InstallStatus.PENDING)
        return true
    }

    fun completeUpdate(): Task<Void?> {
        if (installStatus == InstallStatus.DOWNLOADED) {
            setInstallStatus(InstallStatus.INSTALLING)
            setInstallStatus(InstallStatus.INSTALLED)
            updateAvailable = false
        }
        return Tasks.forResult(null)
    }

    /** Test hook: Play offers an update. */
    fun setUpdateAvailable(available: Boolean) {
        updateAvailable = available
    }

    /** Test hook: the started update has been downloaded. */
    fun downloadCompletes() {
        setInstallStatus(InstallStatus.DOWNLOADED)
    }

    private fun setInstallStatus(status: Int) {
        installStatus = status
        listeners.toList().forEach { it.onStateUpdate(InstallState(status)) }
    }
}
