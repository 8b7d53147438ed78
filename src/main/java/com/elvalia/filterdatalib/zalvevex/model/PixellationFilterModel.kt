/*
 * Describes one pixellation filter entry with the same properties and JSON key mapping as
 * OrangeFilterModel. Gson fills id, dataType, name, metadata, iconUrl, pro, bgHex and fgHex
 * through @SerializedName, and the remaining properties by their own names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * Defaults such as FilterState.Idle apply only when Kotlin code calls this constructor. Because
 * the required parameters leave no no-arg constructor, Gson may create the object without running
 * it, and any field missing from the JSON then stays null.
 */
data class PixellationFilterModel(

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
) : BaseFilterModel()
