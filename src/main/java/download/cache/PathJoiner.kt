/*
 * Example: joinPaths("a/", "b") gives "a/b", but joinPaths("a", "b") gives "ab", so a missing
 * slash merges the names.
 */
package download.cache

/**
 * Joins path parts as they are, with no separator added: each part brings its own slashes, as
 * the cache folders built from the cache dir, the `directory` string ("/Pictures/CollageFrame/")
 * and a subfolder ("magic_cache/") do.
 */
object PathJoiner {

    @JvmStatic
    fun joinPaths(vararg parts: String): String = parts.joinToString("")
}
