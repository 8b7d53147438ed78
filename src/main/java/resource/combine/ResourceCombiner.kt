/*
 * Merges an asset fetch result and a remote fetch result into one result. The status is derived
 * from both sides, and the data comes from the CombineMapper. This makes it usable wherever RxJava
 * takes a BiFunction.
 */
package resource.combine

import com.elvalia.japperlib.data.Status
import app.result2.Resource as FilterFetchResult
import io.reactivex.functions.BiFunction
import mapper.CombineMapper

internal class ResourceCombiner<JsonModel, DataModel>(private val combineMapper: CombineMapper<JsonModel, DataModel>) : BiFunction<FilterFetchResult<JsonModel>, FilterFetchResult<JsonModel>, FilterFetchResult<DataModel>> {

    override fun apply(assetDataResource: FilterFetchResult<JsonModel>, remoteDataResource: FilterFetchResult<JsonModel>): FilterFetchResult<DataModel> {
        // Loading on either side wins over error, and error on either side wins over success. For
        // example, asset loading with a remote error gives LOADING.
        val status = when {
            assetDataResource.status.isLoading() -> Status.LOADING
            remoteDataResource.status.isLoading() -> Status.LOADING
            assetDataResource.status.isError() || remoteDataResource.status.isError() -> Status.ERROR
            else -> Status.SUCCESS
        }

        // The mapper gets both payloads, either of which may be null, along with the combined
        // status even while loading or failed.
        val data = combineMapper.combine(assetDataResource.data, remoteDataResource.data, status)
        // When both sides carry an error, the asset error is kept.
        val error = assetDataResource.error ?: remoteDataResource.error

        return when (status) {
            Status.SUCCESS -> FilterFetchResult(Status.SUCCESS, data, null)
            Status.ERROR -> FilterFetchResult(Status.ERROR, data, error!!)
            Status.LOADING -> FilterFetchResult(Status.LOADING, data, null)
        }
    }
}
