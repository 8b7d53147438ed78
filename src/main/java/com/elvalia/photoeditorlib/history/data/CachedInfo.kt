/*
 * Carries the key under which a cached bitmap is identified.
 */
package com.elvalia.photoeditorlib.history.data

data class CachedInfo(val bitmapKey: String)
