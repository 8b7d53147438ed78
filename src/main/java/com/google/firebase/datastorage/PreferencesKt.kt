/*
 * Reads a preference from a mutable DataStore preferences set and falls back to the given default
 * when the key has no value.
 */
package com.google.firebase.datastorage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.io.Serializable

fun <T : Serializable> MutablePreferences.getValueOrDefault(key: Preferences.Key<T>, default: T): T =
  get(key) ?: default
