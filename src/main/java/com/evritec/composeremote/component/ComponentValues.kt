package com.evritec.composeremote.component

/*
 * Value readers of the layout's components (in no file; written from their callers, ColumnRenderer
 * and PortraitLayoutIds).
 */

/** The value under [key], null where the lookup fails (the failure is printed). */
fun Map<String, Any?>.getSafe(key: String): Any? =
    runCatching { this[key] }.onFailure { println("Error: ${it.message} - $key") }.getOrNull()

/** A number as a Float (a padding percentage); null for anything else. */
fun Any?.toTypedValue(): Float? = (this as? Number)?.toFloat()
