/*
 * Opens the pop art tool from the home screen on a red 40 x 40 photo, then waits for its mask and
 * applies. Saving goes to a MediaStore row that is shadowed onto a cache file, after which a
 * no-reward rate dialog appears. Five stars and the rate button start a store view intent built
 * from the package name, and pro stays off.
 */
package com.elvalia.dialogslib.rate

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.elvalia.collage_frame.openToolFromHome
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.rate.noreward.RateDialogNoRewardFragment
import com.elvalia.doubleexposurelib.SavedImageRow
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.popartlib.ui.PopArtFragment
import appstate.AppStateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Job 3, the rate dialog: the pop art screen (home's Pop Art tile on a picked photo) saves its result
 * and then asks for a rating; five stars open the app's Play Store page, and nothing unlocks pro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class RateDialogFromPopArtTest {

    /**
     * The application is also the one whose cache dir, content resolver and package name are used
     * below.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savedPopArtAsksForARating() {
        val savedFile = File(app.cacheDir, "saved.jpg")
        val savedUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        // The save writes to the MediaStore row with id 1. The shadow resolver routes the writes
        // into savedFile and answers queries for that row with the file's path.
        shadowOf(app.contentResolver).apply {
            registerOutputStream(savedUri, savedFile.outputStream())
            setCursor(savedUri, SavedImageRow(savedFile.path))
        }
        val photo = File(app.cacheDir, "pop_art.png")
        // The picked photo is a 40 x 40 red PNG written into the cache.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .let { bitmap -> photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The home screen's first frame tile opens the pop art activity with the photo.
        val activity = openToolFromHome({ it.binding.frameView.frameOne }, photo, CysaTixActivity::class.java)
        val fragment = activity.supportFragmentManager.findFragmentById(com.elvalia.popartlib.R.id.cysaTixFragmentContainer)
            as PopArtFragment
        // Apply only makes sense once the filter's mask is computed, so the test waits for
        // maskResult.
        idleUntil { fragment.binding.selectedFilter.maskResult != null }

        fragment.binding.layoutApply.performClick()
        idleUntil { fragment.childFragmentManager.fragments.isNotEmpty() }
        // single() fails unless the rate dialog is the fragment's only child.
        val dialog = fragment.childFragmentManager.fragments.single() as RateDialogNoRewardFragment
        val view = dialog.requireView()
        // Star 5 is picked before rate is pressed, and the five-star choice leads to the store.
        view.findViewById<android.view.View>(R.id.imageViewStar5).performClick()
        view.findViewById<android.view.View>(R.id.buttonRate).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity returns the intent the activity started.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The data URI is built from the app's own package name.
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        // Rating does not make the user pro.
        assertFalse(AppStateUtils.isProUser(app))
    }

    /**
     * Polls up to 1500 times, sleeping 10 ms and then idling the main looper each round, which
     * comes to about 15 seconds. A timeout does not throw; the next step or assert fails instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 1500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
