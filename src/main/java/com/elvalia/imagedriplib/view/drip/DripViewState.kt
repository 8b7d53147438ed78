/*
 * Immutable snapshot of drip list items, their load status and the changed item position.
 */
package com.elvalia.imagedriplib.view.drip

import com.elvalia.japperlib.data.Status
import app.drip.list.DripItemViewState

internal data class DripViewState(
    val changedPosition: Int,
    val viewStateListDrip: List<DripItemViewState>,
    val status: Status,
)
