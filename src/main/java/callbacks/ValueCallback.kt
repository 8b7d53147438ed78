package callbacks

/**
 * Hands one value on (the story player's progress listener).
 */
typealias ValueCallback<T> = (T) -> Unit
