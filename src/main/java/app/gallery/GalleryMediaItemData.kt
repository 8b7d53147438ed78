package app.gallery

/**
 * Media item data model.
 */
data class GalleryMediaItemData(val galleryMediaItem: GalleryMedia) {

    // No face detection item is attached, so it always reads as null.
    override fun hashCode(): Int = galleryMediaItem.hashCode() * 31

    /**
     * Keeps the text form with a face detection field that is always shown as null.
     */
    override fun toString(): String =
        "GalleryMediaItemData(galleryMediaItem=$galleryMediaItem, faceDetectionDaoItem=null)"
}
