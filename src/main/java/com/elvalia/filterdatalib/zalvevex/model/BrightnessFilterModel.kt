package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonName
import app.filter4.FilterState as FilterLoadingState

/**
 * brightness filter model
 */
data class BrightnessFilterModel(
    @field:JsonName("id") override val filterId: String,
    @field:JsonName("dataType") override val filterDataType: String,
    @field:JsonName("name") override var filterName: String,
    @field:JsonName("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterLoadingState? = FilterLoadingState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @field:JsonName("iconUrl") override var filterPreviewUrl: String? = null,
    @field:JsonName("pro") override var availableType: AvailableType,
    @field:JsonName("bgHex") override var filterBackgroundHex: String? = null,
    @field:JsonName("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
