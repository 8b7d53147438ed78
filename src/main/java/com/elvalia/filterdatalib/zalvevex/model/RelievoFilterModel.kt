package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * The model class representing a Relievo Filter.
 *
 * `id` - The unique id of the [RelievoFilterModel]
 * `dataType` - The data type of the [RelievoFilterModel]
 * `name` - Filter name
 * `metadata` - Filter metadata
 * `filterLoadingState` - Loading state of the filter
 * `filterTypeContainer` - [FilterTypeContainer] of the [RelievoFilterModel]
 * `iconUrl` - Preview image url of the [RelievoFilterModel]
 * `pro` - Availability of the [RelievoFilterModel]
 * `bgHex` - Background color hex of the filter
 * `fgHex` - Foreground color hex of the filter
 * `origin` - Where the [RelievoFilterModel] comes from
 */
data class RelievoFilterModel(
    @SerializedKey("id") override val filterId: String,
    @SerializedKey("dataType") override val filterDataType: String,
    @SerializedKey("name") override var filterName: String,
    @SerializedKey("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedKey("iconUrl") override var filterPreviewUrl: String? = null,
    @SerializedKey("pro") override var availableType: AvailableType,
    @SerializedKey("bgHex") override var filterBackgroundHex: String? = null,
    @SerializedKey("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
