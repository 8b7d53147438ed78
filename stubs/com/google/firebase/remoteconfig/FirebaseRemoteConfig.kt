// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves, and for its server, which can't be reached. It keeps the defaults the program hands it
// and answers from them, or from the value that the run sets for a key (system property
// remoteconfig.<key>, as the server would hand it); false, "" or 0 for an unknown key.
// fetchAndActivate fails (no server answers); fetch completes with no values of its own, so
// activate leaves the defaults in force. Update listeners are never called.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.Collections

class FirebaseRemoteConfig private constructor() {

    private val defaults: MutableMap<String, Any> = Collections.synchronizedMap(HashMap())

    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        // Merges into the defaults held so far; Firebase replaces the whole default set on each
        // call.
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    fun ensureInitialized(): Task<Void?> = Tasks.forResult(null)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = Tasks.forResult(null)

    fun activate(): Task<Boolean?> = Tasks.forResult(false)

    /** fetch then activate: no server answers. */
    fun fetchAndActivate(): Task<Boolean?> = Tasks.forException(IOException("No remote config server."))

    /** Returns the registration; no update ever comes. */
    fun addOnConfigUpdateListener(listener: Any): Any = listener

    private fun value(key: String): Any? = System.getProperty("remoteconfig.$key") ?: defaults[key]

    /**
     * Only "true", in any case, reads as true here, and numbers read as false; Firebase also takes
     * "1", "yes" and "on" as true.
     */
    fun getBoolean(key: String): Boolean = when (val value = value(key)) {
        is Boolean -> value
        is String -> value.toBoolean()
        else -> false
    }

    fun getString(key: String): String = value(key)?.toString() ?: ""

    fun getLong(key: String): Long = when (val value = value(key)) {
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

/** The fetch settings; none are read, since nothing is fetched. */
class FirebaseRemoteConfigSettings
