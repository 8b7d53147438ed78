/*
 * States published through RemoteConfigManager.syncStatus, which starts as PROCESSING.
 */
package com.elvalia.remoteconfiglib

enum class SyncStatus {
    PROCESSING,
    COMPLETED,
    FAILED,
    FIREBASE_NOT_SUPPORTED
}
