package com.elvalia.android_core.bitmapsave.common

/**
 * Represents the file extension to save.
 */
enum class FileExtension(val suffix: String, val mimeType: String) {
    /**
     * The mime type is what MediaStore records for the inserted image, and the suffix is added to
     * the display name.
     */
    JPEG(".jpg", "image/jpeg"),
    PNG(".png", "image/png")
}
