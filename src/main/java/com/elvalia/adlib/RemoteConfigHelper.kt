/*
 * Listens to the remote config sync status and reacts to each COMPLETED emission. It stores the
 * raw ad config string and the inter period in default shared preferences. It then parses the same
 * key into AdConfig and hands it to onComplete. Collection runs on the main dispatcher in a scope
 * created at construction.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.RemoteConfigClient
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RemoteConfigHelper(
    context: Context,
    onComplete: (AdConfig) -> Unit,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        scope.launch {
            // collectLatest would cancel an unfinished block on a new status, but this block has
            // no suspension points, so each block runs to the end.
            RemoteConfigClient.syncStatusFlow().collectLatest {
                when (it) {
                    SyncStatus.COMPLETED -> {
                        val configStr = RemoteConfigClient.getString("ad_config_v6")
                        // A blank remote value is not written, so an earlier stored config stays
                        // in preferences.
                        if (configStr.isNotBlank()) {
                            val sp = PreferenceManager.getDefaultSharedPreferences(context)
                            with(sp.edit()) {
                                putString("ad_config_v6", configStr)
                                apply()
                            }
                        }
                        // The value fetched as "inter_period" is stored under the key
                        // "inter_inter".
                        saveInterPeriod(context, RemoteConfigClient.getLong("inter_period"))

                        val adConfig = RemoteConfigClient.getObject(
                            "ad_config_v6",
                            AdConfig::class.java,
                        )
                        // When parsing yields null, onComplete is not called for that sync.
                        adConfig?.let(onComplete)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun saveInterPeriod(context: Context, period: Long) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        with(sp.edit()) {
            putLong("inter_inter", period)
            apply()
        }
    }
}
