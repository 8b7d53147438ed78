package com.elvalia.doubleexposurelib.model

/**
 * Origin of mask
 */
enum class Origin {
    /**
     * No origin, default value
     */
    NONE,

    /**
     * Asset origin
     */
    ASSET,

    /**
     * Remote Origin
     */
    REMOTE
}
