/*
 * Sets up the Firebase Remote Config singleton with the optional settings and the computed
 * defaults, then starts fetch-and-activate and writes its outcome to the manager's sync status. In
 * realtime mode it also registers an update listener. Any throwable along the way sets the status
 * to Firebase not supported and is passed to the error listener.
 */
package com.elvalia.remoteconfiglib

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.Ref

internal suspend fun syncRemoteConfig(
    firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings?,
    manager: RemoteConfigManagerImpl,
    errorCallback: ErrorListener?
) {

    try {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfigSettings?.let {
            remoteConfig.setConfigSettingsAsync(it)
        }
        val defaults = manager.defaultsProviderDataSource.createDefaultsMap()
        remoteConfig.setDefaultsAsync(defaults)

        // The sync status is set only inside this completion callback, so it changes when the task
        // finishes, not here.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            manager.syncStatusFlow.value = when (task.isSuccessful) {
                true -> SyncStatus.COMPLETED
                false -> SyncStatus.FAILED
            }
        }

        val remoteConfigUpdateFlow = manager.remoteConfigUpdateMode
        // Other update modes register no listener and rely on this single fetch.
        if (remoteConfigUpdateFlow is RemoteConfigUpdateMode.Realtime) {
            // The listener gets the holder itself so it can reach its own registration later.
            val currentListenerRegistration = Ref.ObjectRef<Any?>()

            currentListenerRegistration.element = remoteConfig.addOnConfigUpdateListener(
                RemoteConfigSnapshotListener(
                    manager = manager,
                    remoteConfig = remoteConfig,
                    currentListenerRegistration = currentListenerRegistration,
                    errorCallback = errorCallback
                )
            )
        }
    } catch (e: Throwable) {
        // This also covers getInstance throwing when no Firebase app is initialised.
        manager.syncStatusFlow.value = SyncStatus.FIREBASE_NOT_SUPPORTED
        errorCallback?.onError(e)
    }
}
