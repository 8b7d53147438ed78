/*
 * Fetches remote ad settings, seeded with defaults from AdPreferences, then on completion caches
 * the raw ad config JSON, parses it, stores the two interval values and passes the parsed config
 * to the callback. The work starts in the constructor, and the callback runs later, once, whether
 * or not the fetch succeeded.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.elvalia.adlib.model.AdConfig
import java.util.TreeMap

class AdConfigLoader(context: Context, onComplete: (AdConfig?) -> Unit) {

    init {
        // These defaults let the getLong calls below return the AdPreferences values when the
        // remote side has no entry for these keys.
        val defaults: MutableMap<String, Any> = TreeMap()
        defaults["inter_period"] = AdPreferences.getInterInterval(context)
        defaults["rewarded_inter_floor"] = AdPreferences.getRewardedInterFloor(context)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(defaults)

        remoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<Boolean?> ->
            var adConfig: AdConfig? = null
            if (task.isSuccessful) {
                val rawConfig = remoteConfig.getString(AD_CONFIG_KEY)
                if (rawConfig.isNotBlank()) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val editor = preferences.edit()
                    editor.putString(AD_CONFIG_KEY, rawConfig)
                    editor.apply()
                    // The raw string is cached before parsing, so malformed JSON is still saved
                    // while adConfig stays null.
                    adConfig = runCatching {
                        Gson().fromJson(rawConfig, AdConfig::class.java)
                    }.getOrNull()
                }
                saveIntervals(
                    context,
                    remoteConfig.getLong("inter_period"),
                    remoteConfig.getLong("rewarded_inter_floor")
                )
            }
            // Receives null when the fetch fails, the value is blank, or parsing throws.
            onComplete(adConfig)
        }
    }

    fun saveIntervals(context: Context, interInterval: Long, rewardedFloor: Long) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putLong("inter_inter", interInterval)
        editor.putLong("rewarded_inter_floor", rewardedFloor)
        editor.apply()
    }

    companion object {
        private const val AD_CONFIG_KEY = "ad_config_v6"
    }
}
