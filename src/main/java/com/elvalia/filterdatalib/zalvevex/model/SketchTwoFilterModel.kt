/*
 * Declares a filter model mapped by Gson that extends BaseFilterModel. Its JSON "pro" key fills
 * availableType and "iconUrl" fills filterPreviewUrl. Properties without an annotation use their
 * own names as JSON keys.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as b_2
import app.filter4.FilterState

/**
 * Only filterId and filterDataType are read-only. filterTypeContainer is nullable but has no
 * default, so every constructor call must pass it, even as null. Data-class equality and copy
 * include every property listed here.
 */
data class SketchTwoFilterModel(
    @field:b_2("id") override val filterId: String,
    @field:b_2("dataType") override val filterDataType: String,
    @field:b_2("name") override var filterName: String,
    @field:b_2("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @field:b_2("iconUrl") override var filterPreviewUrl: String? = null,
    @field:b_2("pro") override var availableType: AvailableType,
    @field:b_2("bgHex") override var filterBackgroundHex: String? = null,
    @field:b_2("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
