/*
 * Runs when the user confirms a multiple selection. It counts the selected URIs and tells the view
 * model the selection is complete only if the count reaches the minimum; otherwise it shows a
 * toast naming that minimum.
 */
package com.elvalia.gallerylib.ui

import android.widget.Toast
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import gallerylib.R

class MultipleSelectionCompleteHandler(
    private val fragment: GalleryFragment,
) : () -> Unit {

    override fun invoke() {
        val mediaList = fragment.galleryFragmentViewModel.selectedListState.value.uris.size
        val selectionType = fragment.galleryFragmentViewModel.selectionType
        // Selection types other than Multiple need at least one item; for example, with minCount 3
        // and 2 selected, the toast is shown.
        val minimumSelection = if (selectionType is GallerySelectionType.Multiple) {
            selectionType.minCount
        } else {
            1
        }

        if (mediaList >= minimumSelection) {
            fragment.galleryFragmentViewModel.onMultipleMediaSelectionCompleted()
        } else {
            val context = fragment.requireActivity()
            // The minimum is recomputed the same way as above, so the message matches the check.
            val messageSelectionType = fragment.galleryFragmentViewModel.selectionType
            val message = fragment.resources.getString(
                R.string.gallerylib_message_select_at_least,
                (
                    if (messageSelectionType is GallerySelectionType.Multiple) {
                        messageSelectionType.minCount
                    } else {
                        1
                    }
                    ).toString(),
            )
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
