package bitmapsave

/**
 * The file a saved bitmap was written to.
 */
data class BitmapSaveResult(val savedPath: String)
