/*
 * Holds one filter's catalog entry as a Kotlin data class, with Gson key names mapping JSON fields
 * such as id, pro and bgHex onto the properties declared by BaseFilterModel.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName

/**
 * Properties without a SerializedName (filterLoadingState, filterTypeContainer and origin) keep
 * their Kotlin names as JSON keys, and the loading state starts at FilterState.Idle when built
 * from Kotlin.
 */
data class BadTvTwoFilterModel(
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
