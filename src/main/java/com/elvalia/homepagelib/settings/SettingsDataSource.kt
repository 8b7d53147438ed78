/*
 * Reads and writes SettingsData through a DataStore backed by the file settings.pb using
 * SettingsSerializer. Callers observe settingsData as a Flow and replace the stored record with
 * saveSettingsData. getInstance creates an instance on its first call and returns that same object
 * afterwards, keeping the first context it was given.
 */
package com.elvalia.homepagelib.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow

class SettingsDataSource(
    private val context: Context
) {
    /**
     * Each instance gets its own delegate, and two active DataStores on one file are not allowed,
     * so instances should come from getInstance.
     */
    private val Context.settingsDataStore: DataStore<SettingsData> by dataStore(
        fileName = "settings.pb",
        serializer = SettingsSerializer(),
        // Falls back to default settings when the stored file is corrupted.
        corruptionHandler = ReplaceFileCorruptionHandler { SettingsData() }
    )

    val settingsData: Flow<SettingsData>
        get() = context.settingsDataStore.data

    suspend fun saveSettingsData(settingsData: SettingsData): SettingsData {
        // The lambda ignores the current value, so the whole record is replaced; updateData
        // returns the value that was stored.
        return context.settingsDataStore.updateData {
            settingsData
        }
    }

    companion object {
        private var INSTANCE: SettingsDataSource? = null

        fun getInstance(context: Context): SettingsDataSource {
            return if (INSTANCE == null) {
                INSTANCE = SettingsDataSource(context)
                INSTANCE!!
            } else {
                INSTANCE!!
            }
        }
    }
}
