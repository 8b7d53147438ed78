/*
 * Pairs a GalleryMediaRequest with the sorted media list loaded for it.
 */
package com.elvalia.gallerylib.data.repository.gallery

import app.gallery.GalleryMedia
import app.gallery.GalleryMediaRequest

internal data class GalleryMediaResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<GalleryMedia>
)
