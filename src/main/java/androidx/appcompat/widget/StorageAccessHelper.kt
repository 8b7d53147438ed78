/*
 * Maps the current runtime grants to one of three states, testing from widest to narrowest so that
 * the first match wins.
 */
package androidx.appcompat.widget

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.permissions.StoragePermissions
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

/**
 * Gallery helper ([storagePermissionState], in no file; written from its caller
 * `gallerylib.ui.GalleryLambda`): how much of the photo library the app may read now. From API 34
 * a user may grant only some photos (READ_MEDIA_VISUAL_USER_SELECTED), which is partial access.
 */
class StorageAccessHelper {

    companion object {
        /**
         * Lets Java callers write StorageAccessHelper.storagePermissionState(context) without
         * going through Companion.
         */
        @JvmStatic
        fun storagePermissionState(context: Context): StoragePermissionState = when {
            // This is checked first, so a user who holds both the full permission and the
            // selected-photos one counts as FULL_ACCESS.
            StoragePermissions.hasStoragePermissions(context, StoragePermissions.getStoragePermission()) ->
                StoragePermissionState.FULL_ACCESS
            // The API check comes first in the &&, so the selected-photos permission is checked
            // only on API 34 and later; on older versions without full access, the result is
            // DENIED.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED -> StoragePermissionState.PARTIALLY_GRANTED
            else -> StoragePermissionState.DENIED
        }
    }
}
