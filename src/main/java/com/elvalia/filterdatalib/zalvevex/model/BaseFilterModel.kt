/*
 * Declares the property set shared by every filter entry and derives status flags from the current
 * loading state, so subclasses only supply the storage.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterState

abstract class BaseFilterModel {
    abstract val filterId: String
    abstract val filterDataType: String
    abstract var filterName: String
    abstract var filterMetaData: FilterMetaDataModel
    abstract var filterLoadingState: FilterState?
    abstract var filterTypeContainer: FilterTypeContainer?
    abstract var filterPreviewUrl: String?
    abstract var availableType: AvailableType
    abstract var filterBackgroundHex: String?
    abstract var filterForegroundHex: String?
    abstract var origin: Origin

    /**
     * Each flag is recomputed on every read by a type check on filterLoadingState, so a null state
     * makes all three false.
     */
    val isError
        get() = filterLoadingState is FilterState.FilterError

    val isLoading
        get() = filterLoadingState is FilterState.Ready

    val isSuccess
        get() = filterLoadingState is FilterState.Empty
}
