/*
 * Turns network responses into b_2 results: a wraps the response unchanged, while b returns either
 * the network response as is or, for a 304 that has a cached response, a rebuilt copy carrying
 * merged headers.
 */
package coil3.network.internal

import coil3.network.b_2
import coil3.network.i
import coil3.network.l_2
import iy.CollectionUtils
import java.util.Locale

internal class a_2 : b_2 {

    override fun a(networkResponse: l_2): b_2.a_2 {
        return b_2.a_2(networkResponse)
    }

    override fun b(
        cacheResponse: l_2?,
        networkResponse: l_2,
    ): b_2.b_3 {
        // 304 Not Modified: the cached headers are merged with the fresh ones (fresh keys lowercased).
        if (networkResponse.a == 304 && cacheResponse != null) {
            val headers = LinkedHashMap<String, List<String>>()
            for ((key, value) in cacheResponse.d.a) {
                headers[key] = CollectionUtils.copyToList(value)
            }
            // Runs after the cache loop so fresh values win, but a cached key is replaced only if
            // it already equals the lowercased network key: a cached "etag" is replaced by a
            // network "ETag", while a cached "ETag" stays beside the new "etag".
            for ((key, value) in networkResponse.d.a) {
                headers[key.lowercase(Locale.ROOT)] = CollectionUtils.copyToList(value)
            }
            val modifiedResponse = l_2(
                networkResponse.a,
                networkResponse.b,
                networkResponse.c,
                i(kotlin.collections.a_2.H(headers)),
                null,
                networkResponse.f,
            )
            return b_2.b_3(modifiedResponse)
        }

        return b_2.b_3(networkResponse)
    }
}
