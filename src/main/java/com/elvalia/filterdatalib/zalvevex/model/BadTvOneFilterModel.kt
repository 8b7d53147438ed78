/*
 * Holds one filter entry read from JSON through Gson: the SerializedKey alias maps keys such as
 * "pro" and "bgHex" onto the inherited properties, while loading state, type container and origin
 * have no alias.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState
import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * As a data class, its equality covers every constructor property, so a changed loading state
 * makes two entries unequal.
 */
data class BadTvOneFilterModel(
    @SerializedKey("id") override val filterId: String,
    @SerializedKey("dataType") override val filterDataType: String,
    @SerializedKey("name") override var filterName: String,
    @SerializedKey("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedKey("iconUrl") override var filterPreviewUrl: String? = null,
    @SerializedKey("pro") override var availableType: AvailableType,
    @SerializedKey("bgHex") override var filterBackgroundHex: String? = null,
    @SerializedKey("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
