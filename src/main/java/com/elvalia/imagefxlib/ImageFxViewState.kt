/*
 * Pairs a list of FxItem with a status and the changed position.
 */
package com.elvalia.imagefxlib

import com.elvalia.japperlib.data.Status
import fxselection.FxItem

data class ImageFxViewState(
    val changedPosition: Int,
    val viewStateListFx: List<FxItem>,
    val status: Status
)
