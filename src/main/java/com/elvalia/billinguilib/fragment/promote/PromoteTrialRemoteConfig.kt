/*
 * Stores two values for the trial promotion in a private SharedPreferences file: a show interval,
 * which the view model treats as hours, and the time the promotion was last marked as seen. Each
 * property read goes to the preferences store again, so callers always see the latest saved value.
 */
package com.elvalia.billinguilib.fragment.promote

import android.content.Context
import android.content.SharedPreferences

class PromoteTrialRemoteConfig(private val context: Context) {

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(PROMOTE_TRIAL_REMOTE_CONFIG_FILE_NAME, 0)

    var showInterval: Int
        get() = preferences.getInt(KEY_SHOW_INTERVAL, DEFAULT_SHOW_INTERVAL)
        set(value) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a read right after the set returns the new value.
            preferences.edit().putInt(KEY_SHOW_INTERVAL, value).apply()
        }

    val lastSeenTime: Long
        get() = preferences.getLong(KEY_LAST_SEEN_TIME, 0)

    fun updateLastSeenTime() {
        preferences.edit().putLong(KEY_LAST_SEEN_TIME, System.currentTimeMillis()).apply()
    }

    companion object {

        private const val PROMOTE_TRIAL_REMOTE_CONFIG_FILE_NAME = "promote_trial_remote_config"

        private const val KEY_SHOW_INTERVAL = "KEY_SHOW_INTERVAL"
        /**
         * Two hours when no interval has been stored.
         */
        private const val DEFAULT_SHOW_INTERVAL = 2

        private const val KEY_LAST_SEEN_TIME = "KEY_LAST_SEEN_TIME"
    }
}
