/*
 * Stores a posterize filter's fields as a data class for Gson, where each annotated property reads
 * the JSON key given in its annotation and overrides a BaseFilterModel member.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as b_2
import app.filter4.FilterState

/**
 * Properties with no annotation, such as filterLoadingState and origin, use their own names as
 * JSON keys.
 */
data class PosterizeFilterModel(
    @b_2("id") override val filterId: String,
    @b_2("dataType") override val filterDataType: String,
    @b_2("name") override var filterName: String,
    @b_2("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @b_2("iconUrl") override var filterPreviewUrl: String? = null,
    @b_2("pro") override var availableType: AvailableType,
    @b_2("bgHex") override var filterBackgroundHex: String? = null,
    @b_2("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
