/*
 * Callback that, for kind 6, reacts to an effect item change. It records the item's fx id in the
 * fragment's saved state, logs a click event with that id, lays the loaded effect over the photo
 * with the request's matrix values, and then sets the seek bar. Any other kind does nothing.
 */
package androidx.compose.foundation.lazy.layout

import com.elvalia.imagefxlib.ImageFxFragment
import fxstate.FxItemChange
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * One observer callback whose behaviour depends on kind; kind fixes the types the value and target
 * are cast to. Kind 6: the selected effect has loaded and is laid over the photo.
 */
class ActionDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            6 -> {
                val state = p1 as FxItemChange
                val imageFxFragment = target as ImageFxFragment
                // The fx id is stored in the saved state before the event is sent, so the event
                // reports the id just selected. A null id is logged as "none".
                imageFxFragment.savedState.fxId = state.item.fxDataModel.fx.fxId
                val selectedFxId = imageFxFragment.savedState.fxId
                EventBox.sendEvent("light_fx_item_clicked", Pair("item_id", selectedFxId ?: "none"))
                val fxBinding = imageFxFragment.binding
                val loadResult = state.item.fxLoadResult
                val progressData = state.requestData
                // When the change carries no request data, the overlay receives null matrix values
                // along with the load result.
                fxBinding.overlayView.setFxLoadResult(loadResult, progressData?.matrixValues)
                val seekBarBinding = imageFxFragment.binding
                // With no request data the seek bar is set to its maximum.
                val progress = progressData?.alpha ?: imageFxFragment.binding.seekBar.max
                seekBarBinding.seekBar.progress = progress
            }
        }
    }
}
