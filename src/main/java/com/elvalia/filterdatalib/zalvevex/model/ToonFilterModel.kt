package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * Toon filter model
 */
data class ToonFilterModel(
    @SerializedName(value = "id")
    override val filterId: String,

    @SerializedName(value = "dataType")
    override val filterDataType: String,

    @SerializedName(value = "name")
    override var filterName: String,

    @SerializedName(value = "metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,

    @SerializedName(value = "iconUrl")
    override var filterPreviewUrl: String? = null,

    @SerializedName(value = "pro")
    override var availableType: AvailableType,

    @SerializedName(value = "bgHex")
    override var filterBackgroundHex: String? = null,

    @SerializedName(value = "fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin
) : BaseFilterModel()
