/*
 * Media items share an id, a content Uri, the date added and an orientation. Image and Video
 * redeclare these as constructor properties so that data-class equality, hashing and copy include
 * them. Both add a file name, and Video also adds a duration.
 */
package app.gallery

import android.net.Uri
import java.util.Date

/**
 * Base media item holder class.
 *
 * Holds minimum amount of data for all media types.
 */
sealed class GalleryMedia(
    open val id: Long,
    open val mediaUri: Uri,
    open val dateAdded: Date,
    open val orientation: Int
) {

    data class Image(override val id: Long,
                     override val mediaUri: Uri,
                     override val dateAdded: Date,
                     val fileName: String,
                     override val orientation: Int) : GalleryMedia(id, mediaUri, dateAdded, orientation)

    data class Video(override val id: Long,
                     override val mediaUri: Uri,
                     override val dateAdded: Date,
                     val fileName: String,
                     override val orientation: Int,
                     val duration: Long) : GalleryMedia(id, mediaUri, dateAdded, orientation)

}
