/*
 * Checks under Robolectric that the app's merged resources and manifest are readable at run time.
 * One test reads a string and builds a Material button under the app theme. The other reads the
 * manifest's requested permissions through the package manager.
 */
package com.elvalia.collage_frame

import android.Manifest
import android.content.pm.PackageManager
import android.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build links the app's and the libraries' resources, and Robolectric reads them. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun materialWidgetInflatesUnderTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Collage Frame", app.getString(R.string.app_name))
        // MaterialButton checks its theme when it is built, so building one under
        // R.style.Theme_App fails at once if the theme or a Material attribute did not link.
        val button = MaterialButton(ContextThemeWrapper(app, R.style.Theme_App))
        assertTrue(button.cornerRadius >= 0)
    }

    /** A permission the code asks for at run time that the manifest lacks is denied on a device at once. */
    @Test
    fun manifestDeclaresThePermissionsTheCodeAsksFor() {
        val app = RuntimeEnvironment.getApplication()
        // requestedPermissions is null when the manifest declares no permissions, so the !! fails
        // the test in that case.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(declared.containsAll(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.INTERNET)))
    }
}
