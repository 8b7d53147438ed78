/*
 * Creating the object launches a coroutine that adds one to the stored session count, and
 * getSessionCount exposes the stored value as a Flow. A collector that reads before that update
 * lands may see the old count first. All instances share one DataStore, made on first use with the
 * first caller's context and scope. The count is stored as plain decimal text.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Counts the runs of the app: each sender made (one per process) counts one session, stored in
 * the file "analytics_session".
 */
internal class SessionDataSource(
    context: Context,
    coroutineScope: CoroutineScope
) {
    val dataStore: DataStore<SessionDataModel> = getDataStore(context.applicationContext, coroutineScope)

    fun getSessionCount(): Flow<Long> = dataStore.data.map { it.sessionCount }

    init {
        coroutineScope.launch {
            // updateData reads, transforms and writes as one atomic step, so concurrent increments
            // never lose a count.
            dataStore.updateData { it.copy(sessionCount = it.sessionCount + 1) }
        }
    }

    private object SessionSerializer : Serializer<SessionDataModel> {
        override val defaultValue = SessionDataModel(0L)

        /**
         * Empty or non-numeric file content reads as 0, so a damaged file restarts the count.
         */
        override suspend fun readFrom(input: InputStream): SessionDataModel =
            SessionDataModel(input.bufferedReader().readText().toLongOrNull() ?: 0L)

        override suspend fun writeTo(t: SessionDataModel, output: OutputStream) {
            output.write(t.sessionCount.toString().toByteArray())
        }
    }

    companion object {
        private var instance: DataStore<SessionDataModel>? = null

        // DataStore allows one instance per file in a process.
        @Synchronized
        private fun getDataStore(context: Context, scope: CoroutineScope): DataStore<SessionDataModel> =
            instance ?: DataStoreFactory.create(SessionSerializer, scope = scope) {
                context.filesDir.resolve("datastore/analytics_session")
            }.also { instance = it }
    }
}
