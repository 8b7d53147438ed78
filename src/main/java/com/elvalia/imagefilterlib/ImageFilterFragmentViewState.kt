/*
 * Combines the filter UI state, the image's filter metadata and an optional group selection.
 */
package com.elvalia.imagefilterlib

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel

data class ImageFilterFragmentViewState(
    val filterState: FilterUiState,

    val imageFilterMetaData: FilterMetaDataModel,

    val filterGroupViewState: FilterGroupViewState?
)
