/*
 * Holds one Sobel edge filter entry as a data class that overrides BaseFilterModel's properties
 * through its constructor. JsonName is Gson's SerializedName under another name, so annotated
 * properties use the short JSON keys such as "pro" and "bgHex".
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonName
import app.filter4.FilterState

/**
 * Loading state, type container and origin carry no JsonName, so Gson keys them by their property
 * names. Equals, hashCode and copy span all eleven constructor properties, vars included.
 */
data class SobelEdgeFilterModel(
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
