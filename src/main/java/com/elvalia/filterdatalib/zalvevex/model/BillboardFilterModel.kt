/*
 * Represents one filter's catalog entry as a data class whose Gson key names map JSON fields such
 * as id, iconUrl and fgHex onto the BaseFilterModel properties.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName

/**
 * Constructor parameters with defaults (loading state Idle, preview URL and both hex colours null)
 * may be omitted when built from Kotlin, while origin and filterTypeContainer must always be
 * passed.
 */
data class BillboardFilterModel(
    @SerializedName("id")
    override val filterId: String,
    @SerializedName("dataType")
    override val filterDataType: String,
    @SerializedName("name")
    override var filterName: String,
    @SerializedName("metadata")
    override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedName("iconUrl")
    override var filterPreviewUrl: String? = null,
    @SerializedName("pro")
    override var availableType: AvailableType,
    @SerializedName("bgHex")
    override var filterBackgroundHex: String? = null,
    @SerializedName("fgHex")
    override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
