/*
 * Adds session data to each intercepted event. It reads the current session count from the session
 * data store, attaches it along with the session id from SessionInfo, and returns the same event
 * object it was given.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.session.SessionInfo

internal class DefaultEventBoxInterceptor(
    private val sessionDataSource: SessionDataSource
) : EventBoxInterceptor {
    @Suppress("EXPERIMENTAL_API_USAGE")
    override suspend fun intercept(event: EventRequest.InterceptedEvent): EventRequest.InterceptedEvent {
        // first() suspends until the store emits, then stops collecting, so only the current count
        // is read.
        val mySessionCounter = sessionDataSource
            .dataStore
            .data
            .map { sessionDataModel ->
                sessionDataModel.sessionCount
            }.first()

        event.addParam("mySessionCnt" to mySessionCounter)
        event.addParam("mySessionId" to SessionInfo.sessionId)

        return event
    }
}
