package com.elvalia.photoeditorlib.history.data

/**
 * Something the edit history can store: it gives the bitmap and the key it is kept under.
 */
interface Cacheable {
    fun toCachedData(): CachedData
}
