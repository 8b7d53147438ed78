/*
 * Holds what is selected in each category: filter, glitch, overlay and the adjust list. A null
 * entry means nothing is chosen, and FilterGroupViewStateMapper turns it into a placeholder
 * BaseFilter.
 */
package com.elvalia.imagefilterlib

import app.adjust.AdjustItemViewState
import app.filterlist.FilterItemViewState
import app.filter5.FilterItemState as GlitchItemViewState
import overlay.FilterOverlayItemViewState

data class FilterGroupViewState(
    val filterItemViewState: FilterItemViewState? = null,
    val glitchItemViewState: GlitchItemViewState? = null,
    val overlayItemViewState: FilterOverlayItemViewState? = null,
    val adjustItemViewStateList: ArrayList<AdjustItemViewState>? = null
)
