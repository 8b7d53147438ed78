/*
 * A sealed hierarchy with one event, grouped under Permission so a handler can match all
 * permission events in one branch.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

/**
 * What the template fragment tells its view model about the widgets (in no file: written from
 * the fragment): the storage permission as it is now, and whether it comes from the permission
 * request's answer (true) or from a check when the page is shown again (false).
 */
sealed class WidgetsEvent {
    sealed class Permission : WidgetsEvent() {
        /**
         * As a data class, two events with the same state and flag are equal.
         */
        data class StoragePermissionEvent(
            val storagePermissionState: StoragePermissionState,
            val isFromPermissionResult: Boolean
        ) : Permission()
    }
}
