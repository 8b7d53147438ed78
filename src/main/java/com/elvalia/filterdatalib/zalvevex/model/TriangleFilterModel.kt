/*
 * Holds one filter entry for a triangle-shaped filter as a Kotlin data class on top of
 * BaseFilterModel. Gson's @SerializedName annotations map short JSON keys such as "pro", "iconUrl"
 * and "bgHex" onto the longer property names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * As a data class, its equals, hashCode and copy cover all eleven constructor properties, the
 * mutable ones included. Changing filterLoadingState after the object has been put in a hash set
 * therefore changes its hash.
 */
data class TriangleFilterModel(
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
) : BaseFilterModel() {


}
