/*
 * Handles the URI list from the system picker. In multi-selection mode it works out how many picks
 * exceed the remaining free slots and shows a long toast with that count. Either way, it then
 * hands the full list to the view model.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.widget.Toast
import com.elvalia.gallerylib.R

class NativeGalleryResultHandler(private val fragment: GalleryFragment) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val uris = result as List<Uri>

        val viewModel = fragment.viewModel
        val numberOfEliminatedElements =
            if (viewModel.isSingleSelectionMode()) 0 else {
                val selectedListState = viewModel.selectedListState.value
                val selectableRemainingCount =
                    selectedListState.maxCount - selectedListState.uris.size
                // Example: with a max of 10 and 7 already selected, 3 slots remain. Picking 5
                // gives 2 eliminated, while picking 2 gives -1, which becomes 0.
                val numberOfEliminatedElementsTemp = uris.size - selectableRemainingCount

                if (numberOfEliminatedElementsTemp > 0) {
                    numberOfEliminatedElementsTemp
                } else {
                    0
                }
            }

        if (numberOfEliminatedElements > 0) {
            val context = fragment.requireActivity()
            val eliminatedMessage = fragment.resources.getString(
                R.string.gallerylib_message_items_eliminated,
                numberOfEliminatedElements.toString()
            )

            Toast.makeText(context, eliminatedMessage, Toast.LENGTH_LONG).show()
        }

        // The list goes on untrimmed, and this handler only reports the overflow count.
        fragment.viewModel.onNativeGalleryResult(uris)

        return Unit
    }

}
