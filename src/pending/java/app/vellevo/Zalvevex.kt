package app.vellevo

import androidx.compose.ui.graphics.colorspace.z_2
import androidx.compose.ui.text.font.i0_2
import app.result.Resource
import app.zalvevex.ZalvevexRepository
import app.zalvevex.cache.CachedSource
import app.zalvevex.local.LocalSource
import com.elvalia.popartlib.ui.CysaTixCallback
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches endpoints through the repository, sharing one observable per URL so that concurrent
 * callers reuse a single request.
 */
class Zalvevex(val zalvevexService: ZalvevexRepository) {

    /**
     * Keyed by the built URL. Entries are never removed, so a URL keeps its first observable.
     */
    private val requestCache = ConcurrentHashMap<String, Observable<Resource<*>>>()

    /**
     * Destroys the cache of the cached source. The casts throw if the sources do not have the
     * expected types.
     */
    fun release() {
        val sources = zalvevexService.sources as i0_2
        (sources.b as CachedSource).cache.destroy()
        // Fails if the local source is missing
        (sources.a as LocalSource).javaClass
    }

    /**
     * Synchronized so that the check and the insert cannot create two requests for the same URL.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <JsonModel, DataModel> fetch(zalvevexRequest: ApiEndpoint<JsonModel, DataModel>): Observable<Resource<DataModel>> {
        if (!requestCache.containsKey(zalvevexRequest.buildUrl())) {
            requestCache[zalvevexRequest.buildUrl()] =
                zalvevexService.fetch(zalvevexRequest)
                    .subscribeOn(cy.a_2.b)
                    .doOnSubscribe(z_2(CysaTixCallback(1, this, zalvevexRequest), 15))
                    .share() as Observable<Resource<*>>
        }
        // Unchecked cast. Two endpoints that build the same URL with different data models would
        // collide here.
        return requestCache[zalvevexRequest.buildUrl()] as Observable<Resource<DataModel>>
    }
}
