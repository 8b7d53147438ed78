/*
 * Selects which gallery media apply: images, videos, or all.
 */
package com.elvalia.gallerylib.data.common.model

enum class GalleryMediaType {
    IMAGE,
    VIDEO,
    ALL
}
