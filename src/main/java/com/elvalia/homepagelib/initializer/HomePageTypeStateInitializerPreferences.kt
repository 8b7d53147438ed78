/*
 * Gives access to the application's home page DataStore and writes the state string under
 * configKey.
 */
package com.elvalia.homepagelib.initializer

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.elvalia.collage_frame.MyApplication

class HomePageTypeStateInitializerPreferences(
    application: MyApplication
) {
    val dataStore: DataStore<Preferences> = application.dataStore

    /**
     * edit runs as one atomic transaction that overwrites any earlier value for the key.
     */
    suspend fun setStateConfigKey(key: String) {
        dataStore.edit { prefs ->
            prefs[configKey] = key
        }
    }
}
