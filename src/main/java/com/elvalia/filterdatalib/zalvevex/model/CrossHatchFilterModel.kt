/*
 * Holds one cross-hatch filter's data as a data class extending BaseFilterModel, whose
 * SerializedName annotations map JSON keys like "id", "iconUrl" and "fgHex" onto the overridden
 * properties.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterState

/**
 * Fields without SerializedName use their own names as JSON keys; since every property is in the
 * constructor, two instances differing only in loading state compare unequal.
 */
data class CrossHatchFilterModel(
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
