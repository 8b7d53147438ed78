/*
 * Holds the photo path, which may be null, and its size limit as one value compared by contents.
 */
package com.elvalia.imagefilterlib.data

/**
 * The photo the standalone filter screen opens on: its file and the largest side it is read at
 * (ImageFilterActivity hands it to the fragment through setFragmentData).
 */
data class ImageFilterFragmentData(val filePath: String?, val maxImageSize: Int) {
    companion object {
        /**
         * Only forwards to the constructor and passes both values through unchanged.
         */
        fun create(filePath: String?, maxImageSize: Int) = ImageFilterFragmentData(filePath, maxImageSize)
    }
}
