/*
 * Holds one tint filter's data in a Kotlin data class that overrides BaseFilterModel's properties;
 * JsonField annotations, Gson's SerializedName, bind JSON keys like "iconUrl" and "fgHex" to them.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every var here, including filterLoadingState (starting at FilterState.Idle), counts in the
 * generated equals and hashCode, so a mutated instance stops matching earlier copies. Unannotated
 * properties serialize under their own names.
 */
data class ColorTintFilterModel(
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
    override var origin: Origin,
) : BaseFilterModel()
