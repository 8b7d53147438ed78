/*
 * Runs the photo editor end to end under Robolectric. A blue 80 by 60 PNG is opened in
 * PhotoEditorActivity, the fit tab is selected and applied, and then the secondary panel saves. A
 * test media store provider and an output stream supplier send the save's bytes into a real file,
 * so the test can compare the share screen's path with the store row and check that the file is
 * not empty. setUp must run before the activity is built because the editor uses the
 * PremiumHelper, HistoryCache and EventBox singletons while it loads.
 */
package com.elvalia.photoeditorlib.main

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaverTest
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.io.File
import java.io.FileOutputStream
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's save: a tool opened from the bottom tabs is applied, then save writes the edited
 * photo into the pictures collection and the share screen opens over the editor on that file.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoEditorSaveTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The view model factory keeps the Application of an earlier test; this test's is used.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // These three singletons are set up before any activity starts, because the editor reaches
        // all of them during its first load.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }

    /**
     * Clearing the history keeps the undo-key count at 98 from carrying over between tests.
     */
    @After
    fun tearDown() = HistoryCache.clearHistory()

    /**
     * Polls for up to 15 seconds, idling the main looper and sleeping 10 ms each round so that
     * background work can post its results. The final check fails the test if the condition never
     * became true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun appliedToolThenSaveOpensTheShareScreenOnTheSavedPhoto() {
        val app = RuntimeEnvironment.getApplication()
        val mediaStore = Robolectric.setupContentProvider(ExternalBitmapSaverTest.TestMediaStore::class.java, MediaStore.AUTHORITY)
        // Writes to the image URI with id 1 go to a stream on the path in the store's DATA column.
        // single() throws unless exactly one row has been inserted, and mkdirs creates the folder
        // that path names.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        ) {
            val path = File(mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA))
            path.parentFile!!.mkdirs()
            FileOutputStream(path)
        }
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        // setup() drives the activity to resumed, so the fragment exists at once, but its bitmap
        // arrives later, which the next wait covers.
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        waitFor { editor.binding.imageDisplay.resultBitmap != null }

        // The fit tool from the bottom tabs, applied as it opens.
        val tabs = editor.binding.bottomView.findViewById<TabLayout>(com.elvalia.photoeditorlib.R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.FIT }.select()
        waitFor { (editor.lastFragment as? ImageFitFragment)?.view?.isLaidOut == true }
        // Apply closes the fit tool, which the wait below detects when lastFragment returns to
        // null.
        editor.lastFragment!!.requireView().findViewById<View>(com.elvalia.imagefitlib.R.id.layoutApply).performClick()
        waitFor { editor.lastFragment == null }
        // Two undo keys in the history show that the applied fit was recorded before the save
        // starts.
        waitFor { HistoryCache.undoKeys.size == 2 }

        // The secondary panel starts the save, and the share fragment appears only after the file
        // is written.
        editor.binding.secondaryPanel.performClick()
        waitFor { (editor.lastFragment as? ImageShareFragment)?.view != null }
        // The share fragment receives the saved path in its arguments under this key.
        val saved = File(editor.lastFragment!!.requireArguments().getString("KEY_BUNDLE_FILE_PATH")!!)
        assertEquals(mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA), saved.path)
        assertTrue(saved.length() > 0)
        // The editor is hidden rather than removed while the share screen is over it.
        assertTrue(editor.isHidden)
    }
}
