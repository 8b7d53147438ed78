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
)
