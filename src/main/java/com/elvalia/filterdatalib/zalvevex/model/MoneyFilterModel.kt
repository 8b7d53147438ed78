/*
 * Describes one filter read from JSON by Gson, mapping short keys such as "pro" and "bgHex" onto
 * BaseFilterModel's properties; properties without an annotation, such as origin, are matched by
 * their own names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * Generated equals and hashCode include mutable fields such as filterLoadingState, so reassigning
 * one changes how the instance compares.
 */
data class MoneyFilterModel(

    // common variables
    @JsonKey("id") override val filterId: String,
    @JsonKey("dataType") override val filterDataType: String,
    @JsonKey("name") override var filterName: String,
    @JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,

    @JsonKey("iconUrl") override var filterPreviewUrl: String? = null,
    @JsonKey("pro") override var availableType: AvailableType,
    @JsonKey("bgHex") override var filterBackgroundHex: String? = null,
    @JsonKey("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
