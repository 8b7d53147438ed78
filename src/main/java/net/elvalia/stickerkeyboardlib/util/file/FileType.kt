/*
 * Maps a file extension to one of the supported sticker formats, with UNKNOWN as the fallback.
 */
package net.elvalia.stickerkeyboardlib.util.file

/**
 * A sticker file's type, by its file name's extension.
 */
enum class FileType(val extensionName: String) {
    PNG("png"),
    WEBP("webp"),
    GIF("gif"),
    UNKNOWN("");

    companion object {
        /**
         * Case is ignored, so "WebP" gives WEBP, and any unmatched extension gives UNKNOWN.
         */
        fun fromExtension(extension: String): FileType =
            values().firstOrNull { it != UNKNOWN && it.extensionName.equals(extension, ignoreCase = true) } ?: UNKNOWN
    }
}
