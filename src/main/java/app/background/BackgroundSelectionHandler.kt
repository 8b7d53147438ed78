package app.background

import android.view.View

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView

/**
 * A two-argument callback whose meaning depends on action; both arguments and target are cast to
 * the types the action expects, and the result is always Unit.
 * The other actions (drip, text style) wait in src/pending/java (BackgroundSelectionHandler.2.kt)
 * with their targets.
 */
class BackgroundSelectionHandler(private val target: Any, private val action: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (action) {
            0 -> {
                val viewState = first as BackgroundListItemViewState
                // Selects the background with the clicked view; the final argument is passed as
                // true.
                val view = second as View
                (target as BackgroundTextureSelectionView).selectBackground(viewState, view, true)
            }
        }
        return Unit
    }
}
