package app.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

/**
 * Describes a paged media request.
 */
data class GalleryMediaRequest(
    val galleryMediaType: GalleryMediaType,
    val pageIndex: Int,
    val pageCount: Int,
    val folderConfig: FolderFilter
) {
    /** The first row of this page: pages follow each other, [pageCount] rows each. */
    fun getStartIndex(): Int = pageIndex * pageCount
}
