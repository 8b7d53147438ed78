/*
 * Implementers supply the conversion; the interface holds no state.
 */
package com.elvalia.photoeditorlib.history.data

/**
 * Something the history can keep: it turns itself into the data the cache stores.
 */
interface Cacheable {
    fun toCachedData(): CachedData
}
