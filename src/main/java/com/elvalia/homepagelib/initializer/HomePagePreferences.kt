/*
 * Declares the preferences DataStore that holds the home page config, which is reset to empty
 * preferences if its file is corrupt, and the one string key kept in it.
 */
package com.elvalia.homepagelib.initializer

import android.content.Context

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore(
    name = "home_page_template_initializer_pref",
    corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() })
)

val configKey = stringPreferencesKey("config_key")
