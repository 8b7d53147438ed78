/*
 * Wraps one gallery folder item as the state of a list row.
 */
package app.gallery.folders

import app.gallery3.GalleryFolderItem

data class FoldersListItemViewState(
    val folderItem: GalleryFolderItem
)
