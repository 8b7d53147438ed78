/*
 * Pairs a gallery media request with the media items loaded for it.
 */
package app.compare

import app.gallery.GalleryMedia
import app.gallery.GalleryMediaRequest

data class GalleryMediaDataSourceResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<GalleryMedia>
)
