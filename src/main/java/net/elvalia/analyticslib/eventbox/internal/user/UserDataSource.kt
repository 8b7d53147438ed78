/*
 * Persists the push token, user ID and user properties in a Preferences DataStore and exposes each
 * as a Flow that re-emits on every later edit. Construction launches setupInitialUserID on the
 * given scope, which ensures a user ID is stored, and only then sets initialized.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

internal class UserDataSource(
    context: Context,
    scope: CoroutineScope,
    eventBox: EventBox?,
    private val userIDGenerator: UserIdGenerator
) {

    private val dataStore: DataStore<Preferences> = context.dataStore

    private var cachedUserID: String? = null
    /**
     * Becomes true once the launched setup coroutine has completed.
     */
    private var initialized: Boolean = false

    fun getPushToken(): Flow<String> {
        return dataStore.data.map { it[getPushTokenKey()] ?: "" }
    }

    fun getUserID(): Flow<String> {
        // Empty or missing IDs are dropped, so a collector waits until an ID has been stored.
        return dataStore.data.map { it[getUserIdKey()] ?: "" }.filter { it.isNotEmpty() }
    }

    fun getUserProperties(): Flow<UserPropertyData> {
        // The stored JSON string, or null when nothing was saved, is converted by
        // UserPropertiesMapper.
        return dataStore.data.map { UserPropertiesMapper.map(it[getUserPropertiesKey()]) }
    }

    suspend fun setPushToken(pushToken: String) {
        dataStore.edit {
            it[getPushTokenKey()] = pushToken
        }
    }

    suspend fun saveUserProperties(userProperties: Map<String, Any>) {
        dataStore.edit {
            it[getUserPropertiesKey()] = UserPropertiesMapper.toJson(userProperties)
        }
    }

    private suspend fun isUserIDMigrated(): Boolean {
        // A missing flag counts as not migrated.
        return dataStore.data.map { it[getIsUserIdMigratedKey()] }.firstOrNull() ?: false
    }

    private suspend fun setupInitialUserID() {
        // take over a migrated id only once and only when no id is stored yet
        val migratedUserID: String? = null
        val currentUserID = dataStore.data.map { it[getUserIdKey()] }.first()
        if (!migratedUserID.isNullOrEmpty() && !isUserIDMigrated() && currentUserID.isNullOrEmpty()) {
            dataStore.edit {
                it[getUserIdKey()] = migratedUserID
            }
            dataStore.edit {
                it[getIsUserIdMigratedKey()] = true
            }
        }

        // Read again after the migration step so an ID written there is not replaced by a
        // generated one.
        val latestUserID = dataStore.data.map { it[getUserIdKey()] }.first()
        // set initial id if not exist
        if (latestUserID.isNullOrEmpty()) {
            dataStore.edit {
                it[getUserIdKey()] = userIDGenerator.generateUserId()
            }
        }

        // set the cached id and reset
        val safeCachedUserID = cachedUserID
        // Because this write comes last, a non-empty cached ID overrides both the stored and the
        // generated ID.
        if (safeCachedUserID != null && safeCachedUserID.isNotEmpty()) {
            dataStore.edit { it[getUserIdKey()] = safeCachedUserID }
        }
        // Cleared so the cached value is applied only once.
        cachedUserID = null
    }

    // factory
    companion object {
        fun create(context: Context, scope: CoroutineScope, eventBox: EventBox?): UserDataSource {
            return UserDataSource(context, scope, eventBox, UserIdGenerator())
        }
    }

    /**
     * Setup runs asynchronously, so reads made right after construction may find no ID yet.
     */
    init {
        scope.launch {
            setupInitialUserID()
            initialized = true
        }
    }
}
