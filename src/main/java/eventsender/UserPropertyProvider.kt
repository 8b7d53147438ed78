package eventsender

/**
 * The application's source of extra user properties, handed to the event sender beside its
 * providers; the application makes it with the flags value 0 (no extra properties).
 */
class UserPropertyProvider(val flags: Int)
