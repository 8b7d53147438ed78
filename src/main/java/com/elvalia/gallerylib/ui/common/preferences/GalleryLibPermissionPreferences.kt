/*
 * Keeps one boolean flag in a private shared preferences file, opened lazily from the app context
 * on first access; it reads false until it is set.
 */
package com.elvalia.gallerylib.ui.common.preferences

import android.content.Context
import android.content.SharedPreferences

internal class GalleryLibPermissionPreferences(
    private val appContext: Context
) {

    companion object {
        private const val KEY_PERMANENTLY_DENIED = "permanently_denied"
    }

    private val permissionPreferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(
            "gallery_lib_permission",
            Context.MODE_PRIVATE
        )
    }

    var isPermanentlyDenied: Boolean
        get() = permissionPreferences.getBoolean(KEY_PERMANENTLY_DENIED, false)
        set(value) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a read right after sees the new value.
            permissionPreferences.edit().putBoolean(KEY_PERMANENTLY_DENIED, value).apply()
        }
}
