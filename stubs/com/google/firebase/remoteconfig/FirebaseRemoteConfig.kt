// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves, and for its server, which can't be reached. It keeps the defaults the program hands it;
// a fetch reaches no server, so it completes with no values of its own and activate leaves the
// defaults in force. The readers answer from the defaults (false, "" or 0 for an unknown key).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    fun ensureInitialized(): Task<Void?> = Tasks.forResult(null)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = Tasks.forResult(null)

    fun activate(): Task<Boolean?> = Tasks.forResult(false)

    /** fetch then activate: nothing is fetched, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean?> = Tasks.forResult(false)

    fun getBoolean(key: String): Boolean = when (val value = defaults[key]) {
        is Boolean -> value
        is String -> value.toBoolean()
        else -> false
    }

    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    fun getLong(key: String): Long = when (val value = defaults[key]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: 0L
        else -> 0L
    }

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }
    }
}
