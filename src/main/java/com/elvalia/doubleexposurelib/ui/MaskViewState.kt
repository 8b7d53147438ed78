/*
 * Snapshot of the mask item list with its load status. changedPosition names one updated item, or
 * is -1 when no single item changed.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.japperlib.data.Status
import maskselection.MaskItemViewState

data class MaskViewState(
    val changedPosition: Int,
    val viewStateListMask: List<MaskItemViewState>,
    val status: Status
) {

    override fun toString(): String {
        return "MaskViewState(changedPosition=$changedPosition, viewStateListMask=$viewStateListMask, status=$status)"
    }
}
