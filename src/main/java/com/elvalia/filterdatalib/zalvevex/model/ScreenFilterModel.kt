/*
 * Holds the same filter fields as the scan-line model plus two screen paths. filterScreenPath is
 * read from the "screenUrl" JSON key, while filterScreenFilePath has no key annotation.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * Gson matches properties without a JsonKey, such as filterLoadingState and filterScreenFilePath,
 * under their own property names. filterScreenFilePath is nullable but has no default, so Kotlin
 * callers must pass null explicitly.
 */
data class ScreenFilterModel(

    @JsonKey("id") override val filterId: String,
    @JsonKey("dataType") override val filterDataType: String,
    @JsonKey("name") override var filterName: String,
    @JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterState? = FilterState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,

    @JsonKey("iconUrl") override var filterPreviewUrl: String? = null,

    @JsonKey("pro") override var availableType: AvailableType,

    @JsonKey("bgHex") override var filterBackgroundHex: String? = null,
    @JsonKey("fgHex") override var filterForegroundHex: String? = null,

    override var origin: Origin,

    @JsonKey("screenUrl") var filterScreenPath: String,
    var filterScreenFilePath: String?

) : BaseFilterModel()
