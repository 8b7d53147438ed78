/*
 * Turns each preferences snapshot into the stored config string, or an empty string when the key
 * is absent.
 */
package com.elvalia.homepagelib.initializer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Preferences>.mapToConfigKey(): Flow<String> = map { it[configKey].orEmpty() }
