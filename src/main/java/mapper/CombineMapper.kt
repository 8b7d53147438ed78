/*
 * Contract for merging an optional asset model and an optional remote one, together with the fetch
 * status, into one data model.
 */
package mapper

import com.elvalia.japperlib.data.Status

/**
 * Combines the data model read from the assets with the one fetched from the server into the
 * model the screen uses; either side may be missing.
 */
interface CombineMapper<JsonModel, DataModel> {
    fun combine(assetModel: JsonModel?, remoteModel: JsonModel?, status: Status): DataModel
}
