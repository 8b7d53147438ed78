/*
 * Keeps the user ID, push token and wall-clock time of the latest send in a Preferences DataStore,
 * and exposes each as a Flow that re-emits when the store changes. Missing keys read as 0 or an
 * empty string.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class PushTokenPreferences(context: Context) {

    private val dataStore: DataStore<Preferences> = context.createPushTokenDataStore()

    fun getLatestTimeSent(): Flow<Long> {
        return dataStore.data.map {
            // Stays 0 until updateSentPreferences first runs.
            it[latestTimeSentKey()] ?: 0
        }
    }

    fun getLatestTokenSent(): Flow<String> {
        return dataStore.data.map {
            it[latestTokenSentKey()] ?: ""
        }
    }

    fun getLatestUserIDSent(): Flow<String> {
        return dataStore.data.map {
            it[latestUserIdSentKey()] ?: ""
        }
    }

    suspend fun updateSentPreferences(userID: String, pushToken: String) {
        // One edit writes all three keys together, so collectors see them change as a set.
        dataStore.edit { prefs ->
            prefs[latestTimeSentKey()] = System.currentTimeMillis()
            prefs[latestUserIdSentKey()] = userID
            prefs[latestTokenSentKey()] = pushToken
        }
    }
}
