/*
 * Supplies a HomePageConfig by trying three JSON sources in order: the string under KEY_HOME_PAGE
 * from d_2.b, a copy saved in the private "home_page" preferences, then a bundled asset file. Each
 * source goes through parseConfig, which turns the JSON into a HomePageRemoteConfig with Gson and
 * builds the config from it. syncRemoteConfig is the only writer of the saved copy. It listens to
 * sync status and stores the remote JSON whenever that JSON parses, so later getHomePageConfig
 * calls can fall back to the last good remote config.
 */
package com.elvalia.homepagelib.remoteconfig

import android.content.Context
import com.google.gson.Gson
import com.elvalia.homepagelib.HomePageConfig
import com.elvalia.homepagelib.remoteconfig.model.HomePageRemoteConfig
import com.elvalia.homepagelib.remoteconfig.model.getButtonConfig
import com.elvalia.homepagelib.remoteconfig.model.getStoryDataList
import com.elvalia.homepagelib.remoteconfig.model.theme
import com.elvalia.remoteconfiglib.SyncStatus
import androidx.compose.foundation.gestures.snapping.d_2
import kotlinx.coroutines.flow.collectLatest
import reporting.ErrorReporter
import java.nio.charset.Charset

class HomePageConfigProvider(
    private val context: Context,
) {
    private val gson = Gson()

    /**
     * Holds the last remote JSON that parsed, under KEY_HOME_PAGE_CONFIG; only syncRemoteConfig
     * writes it.
     */
    private val sharedPreferences =
        context.getSharedPreferences("home_page", Context.MODE_PRIVATE)

    suspend fun getHomePageConfig(): HomePageConfig {
        var homePageConfig: HomePageConfig? = null

        // Throws before any source is tried when d_2.b is null, so it must be set before this is
        // called.
        val remoteConfigManager = d_2.b
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

        val homePageConfigJson = remoteConfigManager.getString(KEY_HOME_PAGE)
        // A blank string skips parsing, and a parse that returns null is treated the same way:
        // both fall through to the saved copy.
        if (homePageConfigJson.isNotBlank()) {
            homePageConfig = try {
                parseConfig(homePageConfigJson)
            } catch (_: Throwable) {
                null
            }
        }

        if (homePageConfig != null) {
            return homePageConfig
        }

        // try saved config
        val savedConfigStringJson =
            sharedPreferences.getString(KEY_HOME_PAGE_CONFIG, null)

        // A null from preferences means nothing was ever saved, so the asset file is tried next.
        savedConfigStringJson?.let { configJson ->
            homePageConfig = try {
                parseConfig(configJson)
            } catch (_: Throwable) {
                null
            }
        }

        if (homePageConfig != null) {
            return homePageConfig!!
        }

        // try assets file

        val configJsonStringFromAssets = try {
            // Any exception while opening or reading the asset is reported and yields null.
            val inputStream = context.assets.open(HOME_PAGE_CONFIG_FILE_NAME)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (exception: Exception) {
            ErrorReporter.reportError(exception)
            null
        }

        homePageConfig = configJsonStringFromAssets?.let {
            try {
                parseConfig(it)
            } catch (_: Throwable) {
                null
            }
        }

        return homePageConfig!!
    }

    private suspend fun parseConfig(configJson: String): HomePageConfig? {
        try {
            val homePageRemoteConfig =
                gson.fromJson(configJson, HomePageRemoteConfig::class.java)

            // Gson returns null for input such as the text null; this assertion then throws, and
            // the catch below reports it and returns null.
            homePageRemoteConfig!!

            val storyThemeConfig = homePageRemoteConfig.theme
            val storyDataList = homePageRemoteConfig.getStoryDataList(context)
            val mainButtonConfig =
                homePageRemoteConfig.mainButtons?.getButtonConfig(context)
            val bottomButtonConfig = homePageRemoteConfig.bottomButtons?.getButtonConfig()


            // Both button configs must be present. A missing mainButtons or bottomButtons field,
            // or a null from getButtonConfig, rejects the whole config even when stories and theme
            // were read.
            return if (mainButtonConfig == null || bottomButtonConfig == null) {
                null
            } else {
                HomePageConfig(
                    storyDataList = storyDataList,
                    buttonConfig = mainButtonConfig,
                    bottomButtonConfig = bottomButtonConfig,
                    mode = storyThemeConfig
                )
            }
        } catch (exception: Throwable) {
            ErrorReporter.reportError(exception)
            return null
        }
    }

    suspend fun syncRemoteConfig() {
        val remoteConfigManager = d_2.b
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

        // collectLatest keeps this function suspended for as long as the status flow emits, and a
        // new status cancels any handling of the previous one that is still running.
        remoteConfigManager.syncStatus
            .collectLatest { syncStatus ->
                when (syncStatus) {
                    SyncStatus.COMPLETED -> {
                        val remoteConfigManager = d_2.b
                            ?: throw IllegalStateException(
                                "Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."
                            )

                        val homePageConfigJson = remoteConfigManager.getString(KEY_HOME_PAGE)

                        if (homePageConfigJson.isNotBlank()) {
                            val homePageConfig = try {
                                parseConfig(homePageConfigJson)
                            } catch (exception: Throwable) {
                                ErrorReporter.reportError(exception)
                                null
                            }

                            // Only JSON that parsed is stored, so a bad remote value never
                            // replaces the last good saved copy; the raw string is kept and parsed
                            // again on each read.
                            if (homePageConfig != null) {
                                val editor = sharedPreferences.edit()
                                editor.putString(KEY_HOME_PAGE_CONFIG, homePageConfigJson)
                                editor.apply()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
    }

    companion object {
        /**
         * Preference key for the saved copy, separate from KEY_HOME_PAGE, which is the key read
         * from d_2.b.
         */
        private const val KEY_HOME_PAGE_CONFIG: String = "config"
        private const val KEY_HOME_PAGE = "KEY_HOME_PAGE"
        private const val HOME_PAGE_CONFIG_FILE_NAME = "homepage_remote_config.json"
    }
}
