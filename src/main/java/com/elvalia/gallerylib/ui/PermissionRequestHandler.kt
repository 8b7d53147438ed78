/*
 * Asks for gallery permissions unless the stored state is PERMANENTLY_DENIED, in which case it
 * calls d2_2.l with the context instead. When it asks, it first sets the fragment's result
 * callback to onPermissionGranted.
 */
package com.elvalia.gallerylib.ui

import androidx.compose.runtime.d2_2
import androidx.constraintlayout.widget.ConstraintLayout
import permission.PermissionHelper

class PermissionRequestHandler(
    private val fragment: GalleryFragment,
    private val layout: ConstraintLayout,
) : () -> Unit {

    override fun invoke() {
        val permissionState = fragment.galleryFragmentViewModel.permissionStateLiveData.value

        // Any other state, DENIED included, launches the request again.
        if (permissionState == GalleryPermissionState.PERMANENTLY_DENIED) {
            d2_2.l(fragment.requireContext())
        } else {
            // Runs once the permission request returns.
            fragment.resultCallback = { fragment.onPermissionGranted(layout) }

            // The callback is assigned before launching, so it is in place when the result
            // arrives.
            fragment.permissionsLauncher.launch(
                PermissionHelper.requiredPermissions(),
            )
        }
    }
}
