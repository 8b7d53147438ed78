/*
 * A cache key of a model string, a size resolver and a fetcher. equals and hashCode both handle
 * model through sizeResolver's two-argument equals and one-argument hashCode, which keeps equal
 * keys hashing alike.
 */
package app.render.support

import coil3.compose.c_2
import coil3.l_2

internal class CacheKey(
    @JvmField val model: String,
    @JvmField val sizeResolver: c_2,
    @JvmField val fetcher: l_2,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheKey &&
            sizeResolver == other.sizeResolver &&
            sizeResolver.equals(model, other.model) &&
            fetcher == other.fetcher
    }

    override fun hashCode(): Int {
        var result = sizeResolver.hashCode()
        result = 31 * result + sizeResolver.hashCode(model)
        result = 31 * result + fetcher.hashCode()
        return result
    }
}
