/*
 * Applies one observer value to a target chosen by kind; only kind 4 acts, copying a saved effect
 * state's bitmap into the fragment's overlay view, and every other kind returns without doing
 * anything.
 */
package androidx.paging

import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxState

/**
 * One observer callback whose behaviour depends on kind; kind fixes the types the value and target
 * are cast to. Kind 4: the effect screen's photo (ImageFxState) is shown under the effect.
 */
class ResultConsumer(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                // Both casts throw if kind 4 receives another value or target type.
                val state = value as ImageFxState
                val fragment = target as ImageFxFragment
                // The same photo comes twice (shown at once, then with its saved file's path):
                // it is laid out once, so an overlay already placed keeps its place.
                if (state is ImageFxState.Saved && fragment.binding.overlayView.image !== state.bitmap) {
                    fragment.binding.overlayView.setImageBitmap(state.bitmap)
                }
            }
        }
    }
}
