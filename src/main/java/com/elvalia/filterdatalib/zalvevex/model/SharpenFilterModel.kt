/*
 * Holds one filter's data as a Gson-mapped data class that fulfils BaseFilterModel's overridden
 * properties. Properties annotated through the b_2 alias read and write the JSON keys id,
 * dataType, name, metadata, iconUrl, pro, bgHex and fgHex, while loading state, type container and
 * origin carry no key annotation.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as b_2
import app.filter4.FilterState

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * mutable loading state, so two instances that differ only in FilterState compare unequal.
 */
data class SharpenFilterModel(

    @b_2("id")
    override val filterId: String,

    @b_2("dataType")
    override val filterDataType: String,

    @b_2("name")
    override var filterName: String,

    @b_2("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,

    override var filterTypeContainer: FilterTypeContainer?,

    @b_2("iconUrl")
    override var filterPreviewUrl: String? = null,

    @b_2("pro")
    override var availableType: AvailableType,

    @b_2("bgHex")
    override var filterBackgroundHex: String? = null,

    @b_2("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin

) : BaseFilterModel()
