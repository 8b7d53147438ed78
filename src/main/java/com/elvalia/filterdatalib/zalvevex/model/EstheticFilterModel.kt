/*
 * Holds one filter entry as a Kotlin data class whose constructor properties override those
 * declared by BaseFilterModel. Gson fills the annotated properties from the JSON keys id,
 * dataType, name, metadata, iconUrl, pro, bgHex and fgHex. The loading state, type container and
 * origin carry no key annotation.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * mutable loading state. So two entries with the same id compare unequal once their states differ.
 */
data class EstheticFilterModel(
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

    @SerializedName(value = "iconUrl")
    override var filterPreviewUrl: String? = null,

    @SerializedName(value = "pro")
    override var availableType: AvailableType,

    @SerializedName(value = "bgHex")
    override var filterBackgroundHex: String? = null,

    @SerializedName(value = "fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin

) : BaseFilterModel()
