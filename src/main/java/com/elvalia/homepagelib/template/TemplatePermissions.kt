/*
 * Holds two permission helpers for the template fragment: one reads the current storage permission
 * level from a context, the other launches the request for the permissions PermissionHelper lists.
 */
package com.elvalia.homepagelib.template

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.StorageAccessHelper
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import permission.PermissionHelper

/**
 * How much of the photo library the page may read now (in no file: written from the template
 * fragment, which reports it to its view model).
 */
internal fun Context.newStorageFolder(): StoragePermissionState = StorageAccessHelper.storagePermissionState(this)

/**
 * Asks for the photo permission before a story is made with the camera (in no file: written
 * from the template fragment); the launcher's answer goes on to the page's gallery.
 */
internal fun HomePageTemplateFragment.initializeAndActivateCameraWithPermission(
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    @Suppress("UNUSED_PARAMETER") isPencil: Boolean
) {
    // The request is asynchronous: this returns at once, and the answer reaches whatever callback
    // the launcher was registered with.
    permissionLauncher.launch(PermissionHelper.requiredPermissions())
}
