/*
 * Handles clicks by integer click type, and only type 0, the camera action of a GalleryFragment,
 * does anything. It first checks the view model's selection limit and shows a toast instead of
 * continuing when the limit is reached. Otherwise it stores a new camera photo URI on the
 * fragment, sets the fragment's resultCallback and starts its permissionsLauncher. A granted
 * result sends PermissionsGranted through the view model's event flow, and a denied one shows the
 * fragment's denial alert over the root view. On newer Android, when isCameraRequest() is false,
 * the camera launcher starts directly with the stored URI.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.photo.launchCamera
import com.elvalia.gallerylib.R
import permission.PermissionHelper

/**
 * target and payload are cast by click type: for type 0, target must be a GalleryFragment and
 * payload a ConstraintLayout, or the casts throw ClassCastException.
 */
class GalleryOnClickListener(@JvmField val clickType: Int, @JvmField val target: Any, @JvmField val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            // Camera action of the gallery screen
            0 -> {
                val galleryFragment = target as GalleryFragment
                galleryFragment.galleryFragmentViewModel.run {
                    // The message shows maxSelectionCount, e.g. 1 for Single selection, and no URI
                    // is created and no launcher is started.
                    if (isSelectionLimitReached()) {
                        Toast.makeText(
                            galleryFragment.requireActivity(), galleryFragment.resources.getString(
                                R.string.gallerylib_message_select_max, selectionType.maxSelectionCount.toString()
                            ), Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    val rootView = payload as ConstraintLayout
                    val isOldAndroid = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

                    // Up to API 29 the storage permissions are requested as well
                    if (isOldAndroid) {
                        // On this branch the URI is stored before any launcher starts, whatever
                        // isCameraRequest() returns.
                        galleryFragment.cameraUri = createCameraPhotoUri()
                        galleryFragment.resultCallback = {
                            when (it) {
                                true -> {
                                    EventFlow.sendEvent(galleryFragment.galleryFragmentViewModel.eventFlowHolder, GalleryEvent.PermissionsGranted)
                                }

                                else -> galleryFragment.showPermissionsDeniedAlert(galleryFragment, rootView)
                            }
                        }

                        when (galleryFragment.isCameraRequest()) {
                            true -> {
                                // The camera permission is appended to PermissionHelper's required
                                // list, so both are asked for in one launch.
                                val arr = arrayListOf<String>()
                                arr.addAll(PermissionHelper.requiredPermissions())
                                arr.add(Manifest.permission.CAMERA)
                                galleryFragment.permissionsLauncher.launch(arr.toTypedArray())
                            }

                            else -> {
                                galleryFragment.permissionsLauncher.launch(PermissionHelper.requiredPermissions())
                            }
                        }
                    } else {
                        // On API 30 and above the storage permissions are never requested here,
                        // only the camera permission.
                        galleryFragment.cameraUri = createCameraPhotoUri()

                        when (galleryFragment.isCameraRequest()) {
                            true -> {
                                // The callback is replaced only on this branch; the direct camera
                                // branch leaves whatever callback the fragment already had.
                                galleryFragment.resultCallback = {
                                    when (it) {
                                        true -> {
                                            EventFlow.sendEvent(galleryFragment.galleryFragmentViewModel.eventFlowHolder, GalleryEvent.PermissionsGranted)
                                        }

                                        else -> galleryFragment.showPermissionsDeniedAlert(galleryFragment, rootView)
                                    }
                                }
                                galleryFragment.permissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                            }

                            else -> {
                                // If createCameraPhotoUri left cameraUri null, nothing is launched
                                // and the click has no effect.
                                galleryFragment.cameraUri?.let { sourceUri ->
                                    galleryFragment.cameraLauncher.launchCamera(galleryFragment.context, sourceUri)
                                }
                            }
                        }
                    }
                }

            }

        }
    }
}
