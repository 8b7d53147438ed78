package fxstate

import com.elvalia.imagefxlib.ImageFxViewState

/**
 * A change of the selected effect: the list at the time, the index selected before and now, and
 * whether the change is to be applied even when the list shows it already.
 */
data class FxState(
    val fxViewState: ImageFxViewState,
    val previous: Int,
    val current: Int,
    val force: Boolean
)
