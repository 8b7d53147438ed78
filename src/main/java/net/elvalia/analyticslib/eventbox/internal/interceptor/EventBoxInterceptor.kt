package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Interceptor allows you to intercept report event request in order to perform custom
 * operation on @EventRequest.
 *
 * Suspend call is synchronous. Coroutine must be complete before continuing reporting event
 * to reporter.
 * */
interface EventBoxInterceptor {
    /**
     * Implementations may change the given event in place; the executor ignores the returned
     * value.
     */
    suspend fun intercept(event: EventRequest.InterceptedEvent): EventRequest.InterceptedEvent
}
