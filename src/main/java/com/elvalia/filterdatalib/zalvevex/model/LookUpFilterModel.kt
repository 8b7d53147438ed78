/*
 * Holds one filter entry that adds a lookup-table path to the fields it overrides from
 * BaseFilterModel. The annotations map its JSON keys, such as "pro" and "lutUrl", onto these
 * properties.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * As a data class, equals, hashCode and copy() cover every constructor property, including mutable
 * ones such as filterLoadingState and filterLutFilePath. Two entries with the same filterId
 * therefore stop comparing equal once either one changes state.
 */
data class LookUpFilterModel(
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
    @JsonKey("lutUrl")
    var filterLutPath: String,
    var filterLutFilePath: String?) : BaseFilterModel()
