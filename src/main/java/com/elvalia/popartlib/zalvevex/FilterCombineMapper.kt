/*
 * Merges the asset copy and the remote copy of a filter response into one FilterResponseWrapper.
 * Asset filters come first, then remote ones, each tagged with its origin before mapping. A null
 * response or null list adds nothing, and the status argument is ignored.
 */
package com.elvalia.popartlib.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.popartlib.model.FilterDataModel
import com.elvalia.popartlib.model.FilterResponseWrapper
import com.elvalia.popartlib.model.Origin

import mapper.CombineMapper

class FilterCombineMapper : CombineMapper<FilterResponse, FilterResponseWrapper> {
    override fun combine(
        assetModel: FilterResponse?,
        remoteModel: FilterResponse?,
        status: Status
    ): FilterResponseWrapper {
        val responseData = mutableListOf<FilterDataModel>()
        assetModel?.filters?.forEach {
            it.origin = Origin.ASSET
            responseData.add(it.mapTo())
        }
        remoteModel?.filters?.forEach {
            it.origin = Origin.REMOTE
            responseData.add(it.mapTo())
        }
        return FilterResponseWrapper(responseData)
    }
}
