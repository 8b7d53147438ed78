/*
 * Builds the settings activity with a platform PreferenceFragment, triggers the share and version
 * preferences by calling their click listeners, and checks the started chooser, the version title
 * and the shown dialog. A second test recreates the activity and checks that its action bar comes
 * back.
 */
package com.elvalia.photoactivity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen: sharing the app sends its store link; the version entry names the version and shows the change log. */
@RunWith(RobolectricTestRunner::class)
class PhotoPreferenceActivityTest {

    @Test
    fun shareSendsTheStoreLinkAndVersionShowsTheChangeLog() {
        val activity = Robolectric.buildActivity(PhotoPreferenceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The platform PreferenceFragment and the activity's fragmentManager are deprecated APIs.
        @Suppress("DEPRECATION")
        val fragment = activity.fragmentManager.findFragmentById(photo.lib.res.Ids.content_frame) as PreferenceFragment

        val share = fragment.findPreference("shareKey")
        share.onPreferenceClickListener.onPreferenceClick(share)
        // Robolectric records started intents instead of launching them; the chooser wraps the
        // send intent under EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=" + activity.packageName))

        // The version row shows the manifest's version name.
        val version = fragment.findPreference("version")
        assertEquals("Version 3.0.4", version.title)
        version.onPreferenceClickListener.onPreferenceClick(version)
        // getLatestDialog returns the most recent dialog Robolectric saw created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun turnedScreenIsRebuiltWithItsToolbar() {
        val controller = Robolectric.buildActivity(PhotoPreferenceActivity::class.java).setup()
        // recreate destroys and rebuilds the activity the way a configuration change such as a
        // rotation does.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(controller.get().supportActionBar)
    }
}
