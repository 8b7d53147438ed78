/*
 * One media folder; preview and lastModified are vars so loading can update them in place.
 */
package app.gallery3

data class GalleryFolderItem(
    val folderId: String,
    val folderName: String,
    var previewFileUri: String,
    var lastModified: Long,
)
