/*
 * Loads portrait data through the injected ZalvevexCache. A single ApiEndpoint pairs the bundled
 * asset file and the remote path with PortraitCombineMapper, so each fetch result carries the
 * merged PortraitDataWrapper.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.elvalia.portraitlib.view.portrait.model.PortraitDataWrapper
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import io.reactivex.Observable
import app.result2.Resource as FilterFetchResult

class PortraitDataLoader(private val zalvevex: ZalvevexCache) {

    private val zalvevexPortraitRequest = ApiEndpoint(
        ASSET_PATH,
        REMOTE_PATH,
        PortraitCombineMapper(),
        PortraitResponse::class.java
    )

    /**
     * The same request object is reused on every call.
     */
    fun loadPortraitData(): Observable<FilterFetchResult<PortraitDataWrapper>> {
        return zalvevex.fetch(zalvevexPortraitRequest)
    }

    companion object {
        private const val ASSET_PATH = "asset_portrait.json"
        private const val REMOTE_PATH = ""
    }
}
