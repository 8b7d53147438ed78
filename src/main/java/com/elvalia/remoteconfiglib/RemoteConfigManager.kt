/*
 * Builds a remote config holder from the given defaults. On construction it starts a fetch in a
 * background IO coroutine, and progress is exposed as syncStatus.
 */
package com.elvalia.remoteconfiglib

import com.elvalia.myapp.PhotoLibApplication
import configdefaults.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RemoteConfigManager(
    application: PhotoLibApplication,
    private val defaults: RemoteConfigDefaults,
    private val fetchType: RemoteConfigState.Default,
    errorListener : ErrorListener,
) {
    /**
     * Reads PROCESSING until a new value is assigned; the fetch receives this same flow.
     */
    val syncStatus: MutableStateFlow<SyncStatus> = MutableStateFlow(SyncStatus.PROCESSING)

    private val configuration = RemoteConfigHolder(application, defaults, errorListener)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            RemoteConfigManagerImpl().fetchValues(
                fetchType,
                configuration,
                syncStatus,
                errorListener
            )
        }
    }

    fun getString(key: String): String {
        // Falls back to the default only if the Firebase call throws, e.g. a default of 10 becomes
        // "10"; a key with no default falls back to an empty string.
        return runCatching {
            FirebaseRemoteConfig.getInstance().getString(key)
        }.getOrDefault(defaults.defaultValues[key]?.toString() ?: "")
    }
}
