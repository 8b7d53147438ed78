/*
 * Two plain marker values with no data; the shown code gives their order no meaning.
 */
package com.elvalia.adlib

/**
 * Whether the app has just come back from background (the next tracked resume is a return to the
 * app) or moves between its own screens.
 */
enum class ActivityState {
    STABLE,
    RECENTLY_BACKGROUND
}
