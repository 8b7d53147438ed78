package com.elvalia.fontslib.loader.typeface

import android.graphics.Typeface

/**
 * A simple cache for storing and retrieving {@link Typeface} objects.
 *
 * <p>This class provides an in-memory cache using a {@link HashMap} to map font IDs to
 * their respective typeface instances.</p>
 */
class TypefaceCache {

    /**
     * Keyed by fontId; the cache lives in memory only and is lost with this instance.
     */
    private val cache = HashMap<String, Typeface>()

    @Synchronized
    fun save(fontId: String, typeface: Typeface?) {
        if (typeface == null) return
        cache[fontId] = typeface
    }

    @Synchronized
    fun get(fontId: String): Typeface? {
        return cache[fontId]
    }

    /**
     * Unlike save and get, this read is not synchronized.
     */
    fun isCached(fontId: String): Boolean {
        return cache[fontId] != null
    }
}
