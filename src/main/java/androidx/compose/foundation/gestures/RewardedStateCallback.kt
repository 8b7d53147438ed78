/*
 * Implements (Any?) -> Unit for observers; invoke reads kind on each call, and other kinds do
 * nothing.
 */
package androidx.compose.foundation.gestures

import com.elvalia.imagefxlib.ImageFxFragment
import fxstate.CategoryItem

/**
 * One observer callback whose behaviour depends on kind; kind fixes the types the value and target
 * are cast to. Kind 4: the selected effect's cell (sent again as its load goes on) is handed to the
 * list's binding, which shows the download progress while it loads.
 */
class RewardedStateCallback(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            4 -> {
                // A null or foreign value throws here, because the cast is not nullable.
                val item = p as CategoryItem
                val selectionBinding = (target as ImageFxFragment).binding.solsaTraView.binding
                selectionBinding.setItem(item)
                // Applies the binding now instead of on the next frame, so the cell shows the
                // latest progress even when states arrive in quick succession.
                selectionBinding.executePendingBindings()
            }
        }
    }
}
