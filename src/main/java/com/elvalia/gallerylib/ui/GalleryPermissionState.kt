/*
 * Gallery access outcomes; PermissionRequestHandler skips asking for PERMANENTLY_DENIED.
 */
package com.elvalia.gallerylib.ui

enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED,
}
