/*
 * Shares one request per endpoint URL. fetch caches a replayed, reference-counted observable under
 * buildUrl, so callers asking for the same URL reuse it, and the entry is removed once a success
 * or error resource arrives. release destroys the repository's remote data source.
 */
package app.vellevo

import androidx.compose.ui.text.font.i0_2
import app.result2.Resource
import client.JapperApiClient
import com.elvalia.japperlib.data.source.remote.RemoteDataSource
import app.zalvevex.ZalvevexRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class Zalvevex(val zalvevexService: ZalvevexRepository) {

    private val requestCache = ConcurrentHashMap<String, Observable<Resource<*>>>()

    fun release() {
        val sources = zalvevexService.service as i0_2
        (sources.b as RemoteDataSource).destroy()
        // Fails if the local source is missing
        (sources.a as JapperApiClient).javaClass
    }

    /**
     * Synchronized so that two callers cannot both miss the cache and start separate requests for
     * one URL.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <JsonModel, DataModel> fetch(zalvevexRequest: ApiEndpoint<JsonModel, DataModel>): Observable<Resource<DataModel>> {
        var request = requestCache[zalvevexRequest.buildUrl()]
        if (request == null) {
            request =
                zalvevexService.fetch(zalvevexRequest)
                    .subscribeOn(Schedulers.io())
                    .doOnNext {
                        // Any other resource, such as a loading one, keeps the entry so that later
                        // callers join the running request.
                        if (it.isSuccess() || it.isError()) {
                            requestCache.remove(zalvevexRequest.buildUrl())
                        }
                    }
                    .replay(1).refCount() as Observable<Resource<*>>
            requestCache[zalvevexRequest.buildUrl()] = request
        }
        return request as Observable<Resource<DataModel>>
    }
}
