/*
 * Wraps registerForActivityResult for a multiple-permission request. Like any such registration,
 * it must run while the fragment is being created.
 */
package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Registers the fragment's request for the photo permissions (in no file: written from the
 * template fragment); [onResult] runs when the user has answered.
 */
fun registerNewImagePickerPermissionLauncher(
    fragment: Fragment,
    onResult: () -> Unit
): ActivityResultLauncher<Array<String>> =
    fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The granted map is dropped, so onResult must check the permissions itself to learn the
        // outcome.
        onResult()
    }
