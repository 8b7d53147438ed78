/*
 * Holds one filter entry with the same JSON key mapping as EstheticFilterModel, also overriding
 * BaseFilterModel properties. A separate type lets callers tell the two kinds apart while both
 * share one base contract.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * When built from Kotlin code, the loading state starts as FilterState.Idle, and the preview URL
 * and both hex colour strings start null. Only the id and data type are read-only; the rest can be
 * reassigned after parsing.
 */
data class ExposureFilterModel(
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
