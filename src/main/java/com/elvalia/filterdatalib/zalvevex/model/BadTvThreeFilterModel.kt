/*
 * Holds a filter entry with the same JSON key mapping through the SerializedKey alias; only the id
 * and data type are read-only, and all other properties can be reassigned after parsing.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Loading state starts as Idle unless a caller passes another value; copy() keeps the same
 * metadata object rather than a duplicate.
 */
data class BadTvThreeFilterModel(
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
