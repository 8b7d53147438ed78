package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * [DataStore] instance
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "analytics_user")

/**
 * [Preferences] key, value for user id name
 */
private val userIdKey = stringPreferencesKey("user_id")

/**
 * [Preferences] key, value for push token
 */
private val pushTokenKey = stringPreferencesKey("push_token")

/**
 * [Preferences] key, value for user properties
 */
private val userPropertiesKey = stringPreferencesKey("user_properties")

/**
 * [Preferences] key, value for whether user id is migrated
 */
private val isUserIdMigratedKey = booleanPreferencesKey("is_user_id_migrated")

/**
 * Every caller shares the single DataStore file "analytics_user" from the delegate; DataStore
 * expects one instance per file per process.
 */
internal fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore
/**
 * These getters expose the private keys so the key names used for storage stay defined in this one
 * place.
 */
internal fun getUserIdKey() = userIdKey
internal fun getPushTokenKey() = pushTokenKey
internal fun getUserPropertiesKey() = userPropertiesKey
internal fun getIsUserIdMigratedKey() = isUserIdMigratedKey
