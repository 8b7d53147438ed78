package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Executor for intercepting reporter.
 *
 * First takes snapshot of @EventRequest and runs each interceptor on it in order.
 * Converts event to original @EventRequest when all interceptor done.
 * */
internal class InterceptorExecutor(private val interceptors: List<EventBoxInterceptor>) {
    suspend fun execute(request: EventRequest): EventRequest {
        // A single intercepted copy is shared by every interceptor, so each sees the edits of the
        // ones before it in list order.
        val interceptedEvent = request.toInterceptedEvent()

        interceptors.forEach { eventBoxInterceptor ->
            eventBoxInterceptor.intercept(interceptedEvent)
        }

        // The result holds all interceptor changes; the request passed in is not returned.
        return interceptedEvent.toEventRequest()
    }
}
