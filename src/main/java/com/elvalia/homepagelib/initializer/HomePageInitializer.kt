/*
 * Records the given new-home-page state as a config string in a preferences DataStore when the
 * object is built, and answers two questions from stored data: whether the home page may be
 * switched and whether the user has switched it. Building the object starts a background IO
 * coroutine that reads the stored string and writes a new one only if it differs. The companion
 * functions route through a static instance and return false while it is null.
 */
package com.elvalia.homepagelib.initializer

import com.google.gson.internal.a_2
import com.elvalia.collage_frame.MyApplication
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.settings.SettingsDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class HomePageInitializer(
    val application: MyApplication,
    val state: HomePageState.NewHomePage
) {
    // Settings
    private val settings by lazy { SettingsDataSource.getInstance(application) }

    // Preferences
    private val preferences by lazy { HomePageTypeStateInitializerPreferences(application) }

    // Gson
    private val gson = a_2(application)

    /**
     * The write runs in its own SupervisorJob scope on IO, so construction does not wait for it,
     * and a read made soon afterwards can still see the previous string.
     */
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            if (shouldSetConfig(state)) {
                preferences.setStateConfigKey(state.toStorageString())
            }
        }
    }

    /**
     * first() takes only the current snapshot; a store with no key maps to an empty string, which
     * never equals a state string, so the first run always writes.
     */
    private suspend fun shouldSetConfig(state: HomePageState.NewHomePage): Boolean {
        val configJson = preferences.dataStore.data.mapToConfigKey().first()
        if (configJson != state.toStorageString()) {
            return true
        }

        return false
    }

    /**
     * Anything other than the old-home-page string counts as switchable, including an empty store,
     * e.g. "" != "old_home_page" gives true.
     */
    suspend fun isHomePageSwitchable(): Boolean {
        val configJson = preferences.dataStore.data.mapToConfigKey().first()
        if (configJson != HomePageState.OldHomePage.toStorageString()) {
            return true
        }

        return false
    }

    /**
     * Uses only the first settings emission; equal selected and default types mean no user switch.
     */
    suspend fun isSwitchedByUser(): Boolean {
        return settings.settingsData.first().let { settingsData ->
            settingsData.selectedHomePageType != settingsData.defaultHomePageType
        }
    }

    /** The home page the user has selected in the settings. */
    fun getHomePageType(): Flow<HomePageType> = settings.settingsData.map { it.selectedHomePageType }

    companion object {
        @JvmField
        var instance: HomePageInitializer? = null

        /**
         * Both stay false until some caller assigns instance.
         */
        suspend fun isDefaultHomePageSwitchedByUser(): Boolean {
            return instance?.isSwitchedByUser() ?: false
        }

        suspend fun isHomePageSwitchable(): Boolean {
            return instance?.isHomePageSwitchable() ?: false
        }
    }
}
