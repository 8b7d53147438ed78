/*
 * Marks where a shape comes from, which decides how the spiral view model loads it.
 */
package com.elvalia.segmentationuilib.views.main.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE,
}
