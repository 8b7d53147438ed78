/*
 * Runs the whole PhotoEditorActivity on an 80x60 photo, with Rx work made synchronous and the
 * app's helpers and analytics set up. One test opens the crop tool from the bottom bar, crops to
 * the left half and checks that the editor shows the 40-wide result with a second history entry.
 * It then checks that undo and redo switch between the two widths and that an undo_clicked event
 * is logged. Another test recreates the activity and checks that the photo is shown again.
 */
package com.elvalia.photoeditorlib.main

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import app.keys.CropFragment
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.google.firebase.analytics.FirebaseAnalytics
import com.telriro.premiumhelper.PremiumHelper
import eventsender.UserPropertyProvider
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import history.cache.HistoryCache
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The photo editor: it opens with the picked photo, a tool (crop) opens from its bottom bar over
 * the editor, and applying the tool brings its photo back into the editor and its history, where
 * undo and redo step through it.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoEditorActivityTest {

    @Before
    fun setUp() {
        // Trampoline runs Rx io and main-thread work at once on the calling thread, so idling the
        // main looper is enough to see its results.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        // These are set up before any test builds the activity.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        // Resetting returns the Rx schedulers to their defaults, so other tests do not inherit the
        // trampoline.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** The editor opened on an 80x60 photo. */
    private fun openEditor(): ActivityController<PhotoEditorActivity> {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        // setup runs create, start and resume; the idle then runs the work the editor posted while
        // opening.
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun croppedPhotoComesBackIntoTheEditorAndItsHistory() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openEditor().get()

        val editor = activity.photoEditorFragment!!
        val shown = editor.binding.imageDisplay.resultBitmap!!
        assertEquals(80, shown.width)
        assertEquals(1, HistoryCache.undoKeys.size)

        // Choosing crop shows CropFragment as the editor's last fragment and hides the editor
        // beneath it.
        editor.binding.bottomView.onCropDetailActionSelected(CropDetailAction.CROP)
        shadowOf(Looper.getMainLooper()).idle()
        val crop = editor.lastFragment as CropFragment
        assertTrue(editor.isHidden)

        // The left half of the photo is kept; the crop screen's apply button.
        crop.binding.cropView.setCropRect(RectF(0f, 0f, 40f, 60f))
        crop.binding.rotateButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(editor.lastFragment)
        assertTrue(!editor.isHidden)
        assertEquals(40, editor.binding.imageDisplay.resultBitmap!!.width)
        // The crop added one step to the single entry left by opening.
        assertEquals(2, HistoryCache.undoKeys.size)

        // Undo shows the photo before the crop again; the click is told to the analytics.
        // The buttons are enabled by the history (no step running), with the save panel shown.
        val analytics = FirebaseAnalytics.getInstance(app).apply { loggedEvents.clear() }
        assertTrue(editor.binding.tertiaryButton.isEnabled && editor.binding.secondaryPanel.isShown)
        // tertiaryButton steps back to the 80-wide photo; secondaryButton then steps forward to
        // the 40-wide crop.
        editor.binding.tertiaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(80, editor.binding.imageDisplay.resultBitmap!!.width)
        assertTrue(editor.binding.secondaryButton.isEnabled)
        editor.binding.secondaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(40, editor.binding.imageDisplay.resultBitmap!!.width)
        // The event may arrive after the clicks return, so this polls for up to 20 seconds;
        // toTypedArray copies the list, so each check walks a snapshot.
        val end = System.currentTimeMillis() + 20_000
        while (analytics.loggedEvents.toTypedArray().none { it?.first == "undo_clicked" } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(analytics.loggedEvents.toTypedArray().any { it?.first == "undo_clicked" })
    }

    @Test
    fun aRecreatedEditorShowsItsPhotoAgain() {
        val controller = openEditor()

        // recreate rebuilds the activity and its fragments as a configuration change would, so the
        // editor fragment is looked up again on the new activity.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // The photo comes back from the history once the photo view is laid out.
        assertEquals(80, controller.get().photoEditorFragment!!.binding.imageDisplay.resultBitmap?.width)
    }
}
