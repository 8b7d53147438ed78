/*
 * Tells the paging adapter how to compare media rows. Two rows count as the same item when their
 * media URIs match. Their contents count as unchanged only when the whole data class is equal.
 */
package gallery.medialist

import androidx.recyclerview.widget.DiffUtil

class MediaListItemDiffCallback {

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<MediaListItemViewState>() {

            override fun areItemsTheSame(
                oldItem: MediaListItemViewState,
                newItem: MediaListItemViewState
            ): Boolean {
                return oldItem.mediaItem.galleryMediaItem.mediaUri == newItem.mediaItem.galleryMediaItem.mediaUri
            }

            override fun areContentsTheSame(
                oldItem: MediaListItemViewState,
                newItem: MediaListItemViewState
            ): Boolean {
                // Data class equality covers addedCount, addedIndex and allowDuplicatedSelection,
                // so a change in selection rebinds the row and updates its badge.
                return oldItem == newItem
            }
        }
    }
}
