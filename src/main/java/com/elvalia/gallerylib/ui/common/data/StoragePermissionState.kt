/*
 * Three levels of storage permission: full access, partly granted, or denied.
 */
package com.elvalia.gallerylib.ui.common.data

enum class StoragePermissionState {
    FULL_ACCESS,
    PARTIALLY_GRANTED,
    DENIED
}
