package com.elvalia.collage_frame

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
        val button = MaterialButton(ContextThemeWrapper(app, R.style.Theme_App))
        assertTrue(button.cornerRadius >= 0)
    }
}
