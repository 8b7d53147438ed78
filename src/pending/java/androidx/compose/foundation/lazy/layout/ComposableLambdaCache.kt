/*
 * Caches one composable lambda per item key and hands back the same instance while that key's
 * index and content type stay unchanged. getContentType prefers the cached entry and consults
 * itemProvider only for keys without one, while a changed index or content type replaces the entry
 * and drops its lambda.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import unit.Density

class ComposableLambdaCache(
    val density: Density,
    val itemProvider: s_2
) {
    val entries = androidx.collection.i0_2<Any, CacheEntry>()

    fun getContentType(key: Any?): Any? {
        // A null key has no content type and is never looked up.
        if (key == null) return null
        entries.d(key)?.let { return it.contentType }
        return (itemProvider.invoke() as p_2).a(key)
    }

    // Reuses the cached lambda while the entry keeps the same index and content type
    @Suppress("UNCHECKED_CAST")
    fun getOrCreateLambda(index: Int, key: Any, contentType: Any?): (Composer, Int) -> Unit {
        val entry = entries.d(key)
        if (entry != null && entry.index == index && entry.contentType == contentType) {
            return (entry.composableLambda
                ?: ComposableLambdaImpl(818252804, true, l_2(this, entry)).also {
                    entry.composableLambda = it
                }) as (Composer, Int) -> Unit
        }
        // Storing the new entry under the same key discards the old one, so the item gets a fresh
        // lambda.
        val newEntry = CacheEntry(index, key, contentType)
        entries.m(key, newEntry)
        return (newEntry.composableLambda
            ?: ComposableLambdaImpl(818252804, true, l_2(this, newEntry)).also {
                newEntry.composableLambda = it
            }) as (Composer, Int) -> Unit
    }

    inner class CacheEntry(
        var index: Int,
        val key: Any,
        val contentType: Any?
    ) {
        var composableLambda: ComposableLambdaImpl? = null
    }
}
