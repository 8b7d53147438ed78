/*
 * Holds one contrast filter's data as a data class extending BaseFilterModel, with Gson's
 * SerializedName annotations mapping short JSON keys such as "pro" and "bgHex" onto the overridden
 * properties.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * Loading state, type container and origin carry no SerializedName, so Gson matches them by
 * property name; equals and copy cover every constructor property, loading state included.
 */
data class ContrastFilterModel(
    @SerializedName("id") override val filterId: String,
    @SerializedName("dataType") override val filterDataType: String,
    @SerializedName("name") override var filterName: String,
    @SerializedName("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedName("iconUrl") override var filterPreviewUrl: String? = null,
    @SerializedName("pro") override var availableType: AvailableType,
    @SerializedName("bgHex") override var filterBackgroundHex: String? = null,
    @SerializedName("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin,
) : BaseFilterModel()
