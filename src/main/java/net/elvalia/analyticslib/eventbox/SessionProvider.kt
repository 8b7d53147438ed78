package net.elvalia.analyticslib.eventbox

/**
 * The application's session settings, handed to the event sender; the application makes it with
 * the flags value 0 (the sender's own session counting).
 */
class SessionProvider(val flags: Int)
