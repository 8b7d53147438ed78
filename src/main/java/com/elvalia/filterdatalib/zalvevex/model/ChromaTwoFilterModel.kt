/*
 * Holds one filter's data in a Kotlin data class that overrides BaseFilterModel's properties;
 * Gson's SerializedName, imported as JsonField, maps short JSON keys such as "pro" and "bgHex" to
 * these properties.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Data class equals, hashCode and copy use every constructor property, so changing the mutable
 * filterLoadingState changes equality. Gson uses the property names as keys for the three
 * unannotated properties.
 */
data class ChromaTwoFilterModel(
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
