/*
 * Wraps an InstallStatus code from Play Core and tells only whether it is DOWNLOADED.
 */
package appupdate

import com.google.android.play.core.install.model.InstallStatus

/**
 * The install status of an in-app update, as InAppUpdateManager reports it.
 */
class UpdateState(val installStatus: Int) {
    fun isDownloaded(): Boolean = installStatus == InstallStatus.DOWNLOADED
}
