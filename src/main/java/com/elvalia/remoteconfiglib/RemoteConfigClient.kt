/*
 * A process-wide singleton. The first call to syncStatusFlow starts FirebaseRemoteConfig's
 * fetchAndActivate, and its completion listener moves the status from PROCESSING to COMPLETED or
 * FAILED. The getters read the active values each time they are called, so a read made before
 * activation sees what the instance held before then.
 */
package com.elvalia.remoteconfiglib

import com.google.gson.Gson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Remote config values for the libraries (the ad library reads its "ad_config_v6"): the sync status
 * of a fetch of the remote config, started on the first status request, and the values, read from
 * the remote config source.
 */
object RemoteConfigClient {

    private val syncStatus = MutableStateFlow(SyncStatus.PROCESSING)

    private var fetchStarted = false

    fun syncStatusFlow(): StateFlow<SyncStatus> {
        // Only the first call starts a fetch. A FAILED status stays in place, because later calls
        // return the same flow without fetching again.
        if (!fetchStarted) {
            fetchStarted = true
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
                syncStatus.value = if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
            }
        }
        return syncStatus
    }

    fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    /**
     * For example, "30" gives 30, while "", "3.5" or a number beyond the Long range gives 0.
     */
    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    /** The value parsed from JSON, or null when it is blank or does not parse. */
    fun <T> getObject(key: String, type: Class<T>): T? {
        val json = getString(key)
        if (json.isBlank()) return null
        // A new Gson is made on every call, and a parse exception becomes null instead of reaching
        // the caller.
        return runCatching { Gson().fromJson(json, type) }.getOrNull()
    }
}
