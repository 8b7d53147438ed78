/*
 * Routes a click on a shared listener to one of several targets, either calling a method on the
 * target or passing its state to the target's callback; a kind other than 0, 1, 2, 5 or 6 makes
 * the click do nothing.
 */
package com.elvalia.imagefxlib

import android.view.View
import app.filter3.FilterListAdapter.FilterNoneViewHolder
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagesketchlib.editview.EditViewHolder
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

/**
 * One click listener shared by many targets; kind picks the branch and fixes the type target is
 * cast to, so a mismatched pair throws ClassCastException on click.
 * The other kinds wait in src/pending/java (ImageFxClickListener.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class ImageFxClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val self = target as ImageFxFragment
                val viewModel = self.fxViewModel
                if (viewModel != null) {
                    val stateChange = viewModel.getStateChangeLiveData().value
                    // hasChanges is true when the item at stateChange.current has an origin other
                    // than Origin.NONE; an index outside the list gives a null origin, which also
                    // counts as a change (for example, current 3 with two items).
                    val hasChanges = if (stateChange != null) {
                        val selectedItem =
                            stateChange.fxViewState.viewStateListFx.getOrNull(stateChange.current)
                                ?.fxDataModel
                        selectedItem?.origin != Origin.NONE
                    } else {
                        false
                    }
                    if (hasChanges) {
                        // Returning here makes the callback run only once, with true; a null view
                        // model or null state falls through to the false call below.
                        self.onEditorSaveActionListener?.invoke(true)
                        return
                    }
                }
                self.onEditorSaveActionListener?.invoke(false)
            }

            1 -> (target as ImageShareFragment).showPreview()

            2 -> {
                val self = target as EditViewHolder
                // The index is set before the handler is invoked, so the handler sees the clicked
                // adapter position in the state.
                self.binding.colorItemState?.selectedIndex = self.bindingAdapterPosition
                val viewState = self.binding.colorItemState
                if (viewState != null) {
                    val listener = self.actionHandler
                    listener?.invoke(viewState)
                }
            }

            6 -> {
                val self = target as FilterNoneViewHolder
                val listener = self.noneListener
                if (listener != null) {
                    // With a listener set, a null model throws NullPointerException; without a
                    // listener the click does nothing.
                    listener.invoke(self.binding.model!!)
                }
            }
            // A null onCancelClicked makes the click do nothing.
            5 -> (target as ImageSpiralSelectionView).onCancelClicked?.invoke()
        }
    }
}
