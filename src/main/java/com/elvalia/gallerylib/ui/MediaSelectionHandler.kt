/*
 * Handles a tap on a media item. In a multiple selection that disallows duplicates, tapping an
 * item already added removes it again. Otherwise, a reached selection limit only shows a toast
 * naming the maximum, and in any other case the view model records the item. After a successful
 * add, an analytics event is also logged when the host app's package name equals a fixed value.
 */
package com.elvalia.gallerylib.ui

import android.widget.Toast
import com.elvalia.common_libs.PHEventName
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import com.telriro.premiumhelper.PremiumHelper
import gallerylib.R
import gallery.medialist.MediaListItemViewState

class MediaSelectionHandler(
    private val fragment: GalleryFragment,
) : (MediaListItemViewState) -> Unit {

    override fun invoke(mediaListItemViewState: MediaListItemViewState) {
        val viewModel = fragment.galleryFragmentViewModel
        val selectionType = viewModel.selectionType

        // Removal is checked before the limit, so a full selection can still give up items.
        if (
            selectionType is GallerySelectionType.Multiple &&
            !selectionType.allowDuplicatedSelection &&
            mediaListItemViewState.addedCount > 0
        ) {
            // Tapping an already added item removes it again.
            val multipleLiveData = viewModel.selectedListState

            val selectedListViewState = multipleLiveData.value

            // A copy is edited and a new state object is assigned, so the current state is
            // replaced rather than changed in place.
            val oldMediaItems = selectedListViewState.uris.toMutableList()
            // Removes every entry of this item, so all copies go in one tap.
            oldMediaItems.removeAll { it.uri == mediaListItemViewState.mediaItem.galleryMediaItem.mediaUri }

            // The minimum is carried over from the current state, while the maximum is taken from
            // the selection type.
            val newMediaItemViewState = SelectedMediaListViewState(
                oldMediaItems,
                selectedListViewState.minCount,
                selectionType.maxCount,
            )
            multipleLiveData.value = newMediaItemViewState
        } else if (viewModel.isSelectionLimitReached()) {
            // Only reached when the tap would add an item.
            val context = fragment.requireActivity()

            val message = fragment.resources.getString(
                R.string.gallerylib_message_select_max,
                fragment.galleryFragmentViewModel.selectionType.maxSelectionCount.toString(),
            )

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            // Only this branch adds an item; the view model decides how it is stored.
            fragment.galleryFragmentViewModel.onMediaItemSelected(mediaListItemViewState)

            if (fragment.requireActivity().packageName == "com.example.sampleapp") {
                val eventName = PHEventName.IMAGE_SELECTED.eventName
                PremiumHelper.getInstance().analytics.logEvent(eventName)
            }
        }
    }
}
