/*
 * Makes keys whose equality, hash code and string form rest only on the cacheKey string, so two
 * keys with different payloads but equal strings count as the same key.
 */
package cache2

abstract class CacheKey {

    abstract val cacheKey: String

    abstract val payload: Any?

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        return cacheKey == other.cacheKey
    }

    final override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    final override fun toString(): String {
        return "${CacheKey::class.simpleName}(cacheKey=$cacheKey)"
    }
}
