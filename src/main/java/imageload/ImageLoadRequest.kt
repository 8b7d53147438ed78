package imageload

/**
 * A photo to load from path, its longer side brought down to about maxSize.
 */
data class ImageLoadRequest(val path: String, val maxSize: Int)
