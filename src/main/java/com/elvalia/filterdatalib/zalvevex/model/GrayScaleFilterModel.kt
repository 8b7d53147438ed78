/*
 * Holds one grayscale filter entry as a data class that fills in BaseFilterModel's overridden
 * properties, with Gson's SerializedName on the backing fields mapping JSON keys such as "id" and
 * "pro".
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * Fields without a JsonKey annotation, namely filterLoadingState, filterTypeContainer and origin,
 * get no renamed key; filterId and filterDataType are vals fixed at construction, while the other
 * properties stay mutable.
 */
data class GrayScaleFilterModel(
    @field:JsonKey("id")
    override val filterId: String,
    @field:JsonKey("dataType")
    override val filterDataType: String,
    @field:JsonKey("name")
    override var filterName: String,
    @field:JsonKey("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,

    @field:JsonKey("iconUrl")
    override var filterPreviewUrl: String? = null,
    @field:JsonKey("pro")
    override var availableType: AvailableType,
    @field:JsonKey("bgHex")
    override var filterBackgroundHex: String? = null,
    @field:JsonKey("fgHex")
    override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
