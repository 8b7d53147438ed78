/*
 * Holds one swirl filter entry with the same JSON key mapping as the other filter models. Each
 * JSON key is set by a Gson SerializedName annotation, imported under the alias JsonName.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonName
import app.filter4.FilterState

/**
 * Equality and hashCode depend on every constructor property, including the mutable vars. Changing
 * filterName or filterLoadingState after storing the model in a HashSet or HashMap key changes its
 * hash, so the model can no longer be found there.
 */
data class SwirlFilterModel(
    @JsonName("id")
    override val filterId: String,

    @JsonName("dataType")
    override val filterDataType: String,

    @JsonName("name")
    override var filterName: String,

    @JsonName("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,

    override var filterTypeContainer: FilterTypeContainer?,

    @JsonName("iconUrl")
    override var filterPreviewUrl: String? = null,

    @JsonName("pro")
    override var availableType: AvailableType,

    @JsonName("bgHex")
    override var filterBackgroundHex: String? = null,

    @JsonName("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin
) : BaseFilterModel() {}
