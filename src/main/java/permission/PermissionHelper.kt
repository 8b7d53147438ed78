/*
 * Wraps StoragePermissions, so the gallery asks for and checks the single storage permission that
 * class picks.
 */
package permission

import android.content.Context
import app.permissions.StoragePermissions

/**
 * The storage permissions the gallery asks for (in no file; written from its callers in
 * `gallerylib.ui`): the one `StoragePermissions` names for this API level, and whether all of
 * them are held.
 */
object PermissionHelper {

    fun requiredPermissions(): Array<String> = arrayOf(StoragePermissions.getStoragePermission())

    /**
     * Checks whatever names are passed, and these need not be the ones requiredPermissions
     * returns.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        StoragePermissions.hasStoragePermissions(context, *permissions)
}
