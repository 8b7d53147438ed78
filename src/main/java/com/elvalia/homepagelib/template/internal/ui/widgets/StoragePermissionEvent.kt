/*
 * Models storage-permission events passed to the gallery action listener: a result with the
 * permission state and whether denial is permanent, or an empty event.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

sealed class StoragePermissionEvent {
    sealed class PermissionEvent : StoragePermissionEvent() {
        data class PermissionResult(
            val storagePermissionState: StoragePermissionState,
            val isPermanentlyDenied: Boolean,
        ) : PermissionEvent()
        /**
         * A singleton event that carries no data.
         */
        object Empty : PermissionEvent()
    }
}
