package extensions

import android.os.Bundle

/**
 * The bundle's entries as (key, value) pairs, in the bundle's key order; the event builders add
 * them to an event as its attributes.
 */
@Suppress("DEPRECATION")
fun Bundle.toPairList(): List<Pair<String, Any?>> = keySet().map { key -> key to get(key) }
