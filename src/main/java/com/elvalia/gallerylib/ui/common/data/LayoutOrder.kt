/*
 * Two orderings of a layout: the actions placed before the media content, or the media content
 * first.
 */
package com.elvalia.gallerylib.ui.common.data

enum class LayoutOrder {
    ACTIONS_FIRST,
    MEDIA_CONTENT_FIRST
}
