/*
 * Handles a tap on the gallery button. When the view model reports the selection limit reached, it
 * only shows a toast naming the maximum count. Otherwise, on API 29 and below it stores a callback
 * on the fragment that opens the native gallery and then launches the storage permission request;
 * on newer versions it shows a NativeAppPickerFragment dialog without asking for permissions.
 */
package com.elvalia.gallerylib.ui

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import gallerylib.R
import app.gallerypicker.NativeAppPickerFragment
import permission.PermissionHelper

class GalleryButtonClickListener(
    private val fragment: GalleryFragment,
    private val layout: ConstraintLayout,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = fragment.galleryFragmentViewModel

        if (viewModel.isSelectionLimitReached()) {
            val context = fragment.requireActivity()

            val message = fragment.resources.getString(
                R.string.gallerylib_message_select_max,
                fragment.galleryFragmentViewModel.selectionType.maxSelectionCount.toString(),
            )

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            // Q is API 29, so Android 10 and older take the permission path.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Runs once the storage permission request returns.
                fragment.resultCallback = { fragment.onNativeGalleryPermissionGranted(layout) }

                fragment.permissionsLauncher.launch(
                    PermissionHelper.requiredPermissions(),
                )
            } else {
                val fragmentManager = fragment.parentFragmentManager
                // Each tap builds and shows a new dialog instance under this tag.
                val fragmentTag = "FRAGMENT_TAG_NATIVE_APP_PICKER"

                val dialogFragment = NativeAppPickerFragment()
                dialogFragment.show(fragmentManager, fragmentTag)
            }
        }
    }
}
