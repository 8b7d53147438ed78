/*
 * Describes one filter with a front and a back input, each holding a path, an optional file path
 * and a blend mode that defaults to NORMAL. Gson maps the annotated JSON keys onto the shared
 * filter properties overridden from BaseFilterModel, and it matches properties without an
 * annotation by their own names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * mutable loading state and file paths, so changing any of these changes equality.
 */
data class ThreeInputFilterModel(
    @JsonKey("id")
    override val filterId: String,

    @JsonKey("dataType")
    override val filterDataType: String,

    @JsonKey("name")
    override var filterName: String,

    @JsonKey("metadata")
    override var filterMetaData: FilterMetaDataModel,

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

    override var origin: Origin,

    var frontInputPath: String,
    val frontInputBlendMode: FilterModelBlendMode = FilterModelBlendMode.NORMAL,
    var frontInputFilePath: String?,

    var backInputPath: String,
    val backInputBlendMode: FilterModelBlendMode = FilterModelBlendMode.NORMAL,
    var backInputFilePath: String?
) : BaseFilterModel()
