/*
 * Describes a scan-line filter entry that Gson can read from JSON. It maps short keys such as
 * "pro", "iconUrl" and "bgHex" onto the properties that BaseFilterModel requires.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * mutable loading state, so changing any var changes its hash. Callers must pass
 * filterTypeContainer and origin, since neither has a default.
 */
data class ScanLineFilterModel(

    @JsonKey("id") override val filterId: String,
    @JsonKey("dataType") override val filterDataType: String,
    @JsonKey("name") override var filterName: String,
    @JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,

    @JsonKey("iconUrl")
    override var filterPreviewUrl: String? = null,

    @JsonKey("pro")
    override var availableType: AvailableType,

    @JsonKey("bgHex")
    override var filterBackgroundHex: String? = null,

    @JsonKey("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin

) : BaseFilterModel()
