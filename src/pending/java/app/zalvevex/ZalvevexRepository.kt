package app.zalvevex

import android.content.Context
import androidx.compose.ui.draw.g_2
import androidx.compose.ui.text.font.i0_2
import app.vellevo.ApiEndpoint
import asset.AssetJapperObservable
import client.JapperApiClient
import com.google.gson.Gson
import data.json.StatusHolder
import download.cache.ImageFilterConfig
import download.cache.ZalvevexConfig
import io.reactivex.internal.operators.observable.ObservableCombineLatest
import io.reactivex.internal.operators.observable.ObservableCreate
import mapper.CombineMapper
import reactive.Observable
import resource.combine.ResourceCombiner
import segment.mask.MaskSegmentationTask

class ZalvevexRepository {
    /**
     * Holds either an ImageFilterConfig or an i0_2, depending on which constructor ran.
     */
    val service: Any

    /**
     * An instance built this way cannot call fetch, because the cast to i0_2 there throws
     * ClassCastException.
     */
    constructor(imageFilterConfig: ImageFilterConfig) {
        this.service = imageFilterConfig
    }

    constructor(context: Context, config: ZalvevexConfig, converter: Gson) {
        val gsonConverter = g_2(converter)
        val apiClient = JapperApiClient(context, gsonConverter)
        val statusHolder = StatusHolder(gsonConverter, config)
        val holder = i0_2()
        // fetch reads slot a as the JapperApiClient and slot b as the StatusHolder, so these
        // assignments must stay matched.
        holder.a = apiClient
        holder.b = statusHolder
        this.service = holder
    }

    fun fetch(zalvevexRequest: ApiEndpoint): ObservableCombineLatest<*> {
        val sh = this.service as i0_2
        val assetJsonPath = zalvevexRequest.baseUrl
        val remoteJsonPath = zalvevexRequest.path
        val combineMapper: CombineMapper = zalvevexRequest.converter
        val jsonClassType: Class<*> = zalvevexRequest.modelClass
        // Combines the asset result and the remote result, and emits only after both sources have
        // emitted at least once.
        return Observable.combineLatest<Any,Any,Any>(
            ObservableCreate(
                AssetJapperObservable(
                    sh.a as JapperApiClient,
                    assetJsonPath,
                    jsonClassType
                )
            ),
            ObservableCreate(
                MaskSegmentationTask(
                    remoteJsonPath,
                    sh.b as StatusHolder,
                    jsonClassType
                )
            ),
            ResourceCombiner(combineMapper)
        )
    }
}
