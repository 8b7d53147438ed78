/*
 * Describes one filter entry as a data class that fills the BaseFilterModel contract. Gson reads
 * and writes it through the JSON keys named in each JsonField annotation.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonField
import app.filter4.FilterState

/**
 * Properties without an annotation, such as origin, use their own names as JSON keys. Because
 * equals and hashCode cover every constructor property, changing the mutable filterLoadingState
 * also changes equality.
 */
data class BrokenGlassFilterModel(
    @JsonField("id") override val filterId: String,
    @JsonField("dataType") override val filterDataType: String,
    @JsonField("name") override var filterName: String,
    @JsonField("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @JsonField("iconUrl") override var filterPreviewUrl: String? = null,
    @JsonField("pro") override var availableType: AvailableType,
    @JsonField("bgHex") override var filterBackgroundHex: String? = null,
    @JsonField("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
