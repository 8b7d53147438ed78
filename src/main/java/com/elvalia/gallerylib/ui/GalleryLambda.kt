/*
 * Handles the gallery fragment's permission step for case 0. It checks the required permissions
 * again directly and ignores p1. If any are missing, it puts the view model's permission manager
 * into the active, permanently denied state and shows a snackbar whose action passes the context
 * to d2_2. If all are granted, it passes the current storage permission state to the view model.
 * Other case ids do nothing, and each call returns Unit.
 */
package com.elvalia.gallerylib.ui

import androidx.compose.runtime.d2_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.photo.showSnackbar
import com.elvalia.gallerylib.R
import permission.PermissionHelper

class GalleryLambda(private val caseId: Int, private val owner: Any, private val extra: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val permissionArray = PermissionHelper.requiredPermissions()
                val context = owner as GalleryFragment

                // Without the permissions this reports PERMANENTLY_DENIED and offers the settings
                // snackbar; with them the state is forwarded to the view model.
                if (!PermissionHelper.hasPermissions(context.requireContext(), *permissionArray)) {
                    context.viewModel.permissionManager.apply {
                        isActive = true
                        events.tryEmit(GalleryPermissionState.PERMANENTLY_DENIED)
                    }
                    showSnackbar(
                        context = context.requireContext(),
                        rootView = extra as ConstraintLayout,
                        message = R.string.permission_neverask,
                        actionText = R.string.settings,
                        clickListener = {
                            d2_2.l(context.context)
                        }
                    )
                } else {
                    // Fragment.context is null when the fragment is detached, and then nothing is
                    // forwarded.
                    context.context?.let {
                        context.viewModel.onStoragePermissionResult(androidx.appcompat.widget.StorageAccessHelper.storagePermissionState(it))
                    }
                }
            }
        }
        return Unit
    }
}
