package com.elvalia.android_core.bitmapsave

/**
 * Represents the file extension to save.
 */
enum class ImageFileExtension(
    val extensionName: String
) {
    /**
     * The name includes the leading dot, so it can be appended straight to a base file name.
     */
    PNG(".png"),
    JPG(".jpg")
}
