/*
 * Returns a new list with the interceptor appended and leaves the receiver list unchanged.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

fun List<EventBoxInterceptor>.withInterceptor(eventBoxInterceptor: EventBoxInterceptor): List<EventBoxInterceptor> {
    return toMutableList().apply {
        add(eventBoxInterceptor)
    }
}
