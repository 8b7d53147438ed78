// Stand-in for Google Play's in-app update codes: install status, update availability and update
// type (the values Play's library uses).
package com.google.android.play.core.install.model

object InstallStatus {
    const val UNKNOWN = 0
    const val PENDING = 1
    const val DOWNLOADING = 2
    const val INSTALLING = 3
    const val INSTALLED = 4
    const val FAILED = 5
    const val CANCELED = 6
    const val DOWNLOADED = 11
}

object UpdateAvailability {
    const val UNKNOWN = 0
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
}

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}
