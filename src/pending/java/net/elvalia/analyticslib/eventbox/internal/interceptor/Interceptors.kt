package net.elvalia.analyticslib.eventbox.internal.interceptor

/**
 * Returns a new list with the interceptor appended last; the receiver list is left unchanged.
 */
fun List<EventInterceptor>.withInterceptor(eventBoxInterceptor: EventInterceptor): List<EventInterceptor> {
    return toMutableList().apply {
        add(eventBoxInterceptor)
    }
}
