/*
 * Loads one endpoint's data from two sources: an asset read through JapperApiClient and a remote
 * read through RemoteDataSource. It merges their latest results with ResourceCombiner. Only the
 * Context constructor prepares the i0_2 holder that fetch needs, so with an ImageFilterConfig
 * fetch throws ClassCastException at its first cast.
 */
package app.zalvevex

import android.content.Context
import app.converter.GsonConverter
import androidx.compose.ui.text.font.i0_2
import app.vellevo.ApiEndpoint
import asset.AssetJapperObservable
import client.JapperApiClient
import com.google.gson.Gson
import app.result2.Resource
import com.elvalia.filebox.core.FileBox
import com.elvalia.japperlib.data.source.remote.RemoteDataSource
import download.cache.ImageFilterConfig
import io.reactivex.internal.operators.observable.ObservableCreate
import mapper.CombineMapper
import io.reactivex.Observable
import resource.combine.ResourceCombiner

class ZalvevexRepository {
    val service: Any

    constructor(imageFilterConfig: ImageFilterConfig) {
        this.service = imageFilterConfig
    }

    constructor(context: Context, config: FileBox, converter: Gson) {
        val gsonConverter = GsonConverter(converter)
        val apiClient = JapperApiClient(context, gsonConverter)
        val statusHolder = RemoteDataSource(gsonConverter, config)
        // The api client goes in a and the remote source in b, and fetch casts them back in that
        // order.
        val holder = i0_2()
        holder.a = apiClient
        holder.b = statusHolder
        this.service = holder
    }

    /**
     * These casts are unchecked because of erasure, so a mismatched element type fails only where
     * an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <JsonModel, DataModel> fetch(zalvevexRequest: ApiEndpoint<JsonModel, DataModel>): Observable<Resource<DataModel>> {
        val holder = this.service as i0_2
        val assetJsonPath = zalvevexRequest.baseUrl
        val remoteJsonPath = zalvevexRequest.path
        val combineMapper: CombineMapper<JsonModel, DataModel> = zalvevexRequest.converter
        val jsonClassType: Class<*> = zalvevexRequest.modelClass
        // combineLatest emits nothing until both sources have emitted once. After that, it emits
        // on each new item from either source, combining the latest pair.
        return Observable.combineLatest<Resource<JsonModel>, Resource<JsonModel>, Resource<DataModel>>(
            ObservableCreate(
                AssetJapperObservable(
                    holder.a as JapperApiClient,
                    assetJsonPath,
                    jsonClassType
                )
            ) as Observable<Resource<JsonModel>>,
            (holder.b as RemoteDataSource).getData(
                remoteJsonPath,
                jsonClassType as Class<Any>
            ) as Observable<Resource<JsonModel>>,
            ResourceCombiner(combineMapper)
        )
    }
}
