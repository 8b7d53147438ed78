/*
 * Holds one filter entry made only of the fields it overrides from BaseFilterModel, with no
 * lookup-table path, and uses the same JSON key annotations as the lookup model.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.filter4.FilterState

/**
 * filterLoadingState, filterTypeContainer and origin carry no key annotation. Because this is a
 * data class, changing filterLoadingState from Idle alters equals and hashCode for the instance.
 */
data class LuminanceFilterModel(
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
        override var origin: Origin) : BaseFilterModel()
