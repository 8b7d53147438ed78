/*
 * Sorts gallery folders by lastModified, newest first.
 */
package folder

import app.gallery3.GalleryFolderItem

/**
 * Orders the gallery's folders (in no file; written from its caller, `GalleryRepository`): the
 * folder with the newest file first, as `app.compare.ItemComparator` orders the media.
 */
class FolderComparator : Comparator<GalleryFolderItem> {
    /**
     * The arguments are swapped to give descending order; for example, 200 sorts before 100.
     */
    override fun compare(first: GalleryFolderItem, second: GalleryFolderItem): Int =
        second.lastModified.compareTo(first.lastModified)
}
