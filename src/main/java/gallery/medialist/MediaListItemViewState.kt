/*
 * Describes one gallery row: its media and its added-count badge data.
 */
package gallery.medialist

import app.gallery.GalleryMediaItemData

data class MediaListItemViewState(
    val mediaItem: GalleryMediaItemData,
    val addedCount: Int,
    val addedIndex: Int,
    val allowDuplicatedSelection: Boolean,
)
