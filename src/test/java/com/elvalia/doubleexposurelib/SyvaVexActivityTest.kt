/*
 * Runs the double exposure activity end to end under Robolectric, with OpenCV shadowed and a local
 * market backend serving remote data. openTool sets up Picasso, analytics and PremiumHelper as the
 * Application would, and points the CDN base URL at the local server. It then writes a photo and
 * opens the tool through the home screen. waitFor pumps the main looper in 10 ms steps until a
 * condition holds. The tests cover saving through a faked media store, the gesture hint, editing
 * the mask, and a fragment that is detached and attached again.
 */
package com.elvalia.doubleexposurelib

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import com.elvalia.doubleexposurelib.onboarding.OnboardingGestureView
import android.os.Looper
import android.os.SystemClock
import com.elvalia.maskeditlib.ui.view.MaskEditView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.collage_frame.openToolFromHome
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.SyvaVexView
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.fakes.BaseCursor
import java.io.File
import java.time.Duration

/**
 * A row of the system's media store as the save step reads it back: the saved file's path.
 */
class SavedImageRow(private val path: String) : BaseCursor() {
    /**
     * A single row: moveToFirst always succeeds, and every column reads as the saved path.
     */
    override fun moveToFirst() = true
    override fun getString(columnIndex: Int) = path
    override fun close() = Unit
}

/**
 * Job 4: the double exposure screen opened from the home screen's tile on a picked photo: the photo's
 * mask is made, the first bundled mask is laid over it, and apply saves the blend and ends the
 * screen with its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SyvaVexActivityTest {
    /**
     * Started for each test instance and stopped after the test, so each test has its own backend.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        // Fifteen seconds of wall time; the final assertTrue turns a timeout into a test failure.
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on by 10 ms each pass, which lets the paused frames
            // and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** The alpha of the gesture hint's overlay once its fade-in has had time to run. */
    private fun hintAlpha(hint: OnboardingGestureView): Int {
        // Stays -1 if the hint draws no rectangle.
        var alpha = -1
        // 25 steps of 16 ms move the clock 400 ms in total, about one frame per step.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        hint.draw(object : Canvas() {
            // Keeps the paint alpha of the last rectangle drawn, which is the overlay.
            override fun drawRect(rect: RectF, paint: Paint) { alpha = paint.alpha }
            // Bitmaps are ignored, so the fake canvas needs no backing bitmap.
            override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) = Unit
        })
        return alpha
    }

    /**
     * Sets up what the Application does, then opens the tool from the home screen's Double Exposure tile on a
     * grey photo with a white square (the person) in its middle.
     */
    private fun openTool(): SyvaVexActivity {
        val app = RuntimeEnvironment.getApplication()
        // setSingletonInstance throws when a singleton is already set, as after an earlier test,
        // so that case is ignored.
        try {
            // The Application sets it up in the app.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Remote data for the tool is fetched from the local server.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val photoFile = File(app.cacheDir, "photo.png")
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        // The white square spans x 20 to 39 and y 10 to 29, the centre of the 60 by 40 photo.
        for (x in 20 until 40) for (y in 10 until 30) photo.setPixel(x, y, Color.WHITE)
        photoFile.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // From the tool's start frames run only as the waits move the clock, so the hint's animation runs at
        // their pace (the first mask can start the hint while the tool opens; unpaused frames would run the
        // whole pulse at once).
        return openToolFromHome({ it.binding.frameView.frameTwo }, photoFile, SyvaVexActivity::class.java) {
            // Runs as the tool opens, before its first frame.
            ShadowChoreographer.setPaused(true)
        }
    }

    @Test
    fun applySavesTheBlendAndEndsTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The media store: the saved image is its first row, written to a file of the app's cache.
        val savedFile = File(app.cacheDir, "saved.jpg")
        // Row id 1: the save is expected to insert its image as the first row.
        val savedUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        shadowOf(app.contentResolver).apply {
            // Bytes written to the row's uri land in savedFile, and the cursor reads savedFile's
            // path back to the save step.
            registerOutputStream(savedUri, savedFile.outputStream())
            setCursor(savedUri, SavedImageRow(savedFile.path))
        }
        val activity = openTool()
        val fragment = activity.doubleExposureFragment!!
        val view = activity.findViewById<SyvaVexView>(R.id.syvaVexView)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

        // The photo's mask is made and the first bundled mask is selected and laid over it.
        waitFor { view.hdrResult != null && list.adapter?.itemCount == 1 }
        // forest is the id of the first bundled mask.
        waitFor { fragment.hdrViewModel?.getSelectedMaskId() == "forest" }
        // On first use the gesture hint fades in over the photo; the first touch marks it seen.
        val hint = fragment.binding.onboardingView
        // onBoardType is set once the hint has been started.
        waitFor { hint.onBoardType != null }
        assertTrue(hintAlpha(hint) > 0)
        // Any first touch marks the hint as seen, after which the overlay's alpha drops to 0.
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(0, hintAlpha(hint))

        // Apply is the save button.
        activity.findViewById<android.view.View>(R.id.buttonSave).performClick()

        // The save runs off the main thread, and the activity finishing marks its end.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved blend is the photo's size.
        val saved = android.graphics.BitmapFactory.decodeFile(savedFile.path)
        // 60 by 40 is the size of the photo written in openTool.
        assertEquals(60, saved.width)
        assertEquals(40, saved.height)

        // Seen once, the hint does not show again.
        val again = Robolectric.buildActivity(SyvaVexActivity::class.java, activity.intent).setup().get()
        // Same intent, new activity: the hint is started again, but its overlay stays at alpha 0
        // because it was marked seen.
        waitFor { again.doubleExposureFragment!!.binding.onboardingView.onBoardType != null }
        assertEquals(0, hintAlpha(again.doubleExposureFragment!!.binding.onboardingView))
    }

    /**
     * The mask button opens the mask editor on the photo and its mask; a painted stroke, applied, comes back to the
     * double exposure screen, which draws the photo through the edited mask.
     */
    @Test
    fun editedMaskComesBackToTheScreen() {
        val activity = openTool()
        val fragment = activity.doubleExposureFragment!!
        // The edit button needs the photo's HDR result first.
        waitFor { fragment.hdrResult != null }

        fragment.binding.buttonEditMask.performClick()
        // Waits for layout, so the editor's view has a height for the stroke below.
        waitFor { activity.maskEditFragment?.view?.isLaidOut == true }
        val root = activity.maskEditFragment!!.requireView()
        val maskEditView = root.findViewById<MaskEditView>(com.elvalia.maskeditlib.R.id.maskEditView)
        assertEquals(60, maskEditView.srcBitmap!!.width)
        // The editor starts with the HDR result's preview bitmap as its mask.
        assertEquals(fragment.hdrResult!!.previewBitmap, maskEditView.maskBitmap)

        // Switches to paint mode, so the stroke adds to the mask.
        root.findViewById<android.view.View>(com.elvalia.maskeditlib.R.id.layoutPaintButton).performClick()
        val t = SystemClock.uptimeMillis()
        // A horizontal stroke across the middle of the view, from x 20 to x 100, made of one down
        // and one up event.
        val y = maskEditView.height / 2f
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, y, 0))
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, y, 0))
        root.findViewById<android.view.View>(com.elvalia.maskeditlib.R.id.applyButton).performClick()
        // Apply removes the editor and hands the fragment its result.
        waitFor { activity.maskEditFragment == null && fragment.resultData != null }

        // The screen is back and draws the photo through the edited mask.
        assertTrue(fragment.isVisible)
        val drawn = ArrayList<Bitmap>()
        // drawLayers on a fake canvas records each bitmap drawn, in order.
        activity.findViewById<SyvaVexView>(R.id.syvaVexView).drawLayers(object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) { drawn.add(bitmap) }
        })
        // The first bitmap drawn is the edited result itself, compared by identity.
        assertTrue(drawn.first() === fragment.resultData!!.bitmap)
    }

    /** The screen's view made again while the fragment stays still gets the photo's HDR result. */
    @Test
    fun remadeViewGetsThePhotoAgain() {
        val activity = openTool()
        val fragment = activity.doubleExposureFragment!!
        waitFor { fragment.hdrResult != null }

        // Detaching and attaching destroy and then recreate the fragment's view, while the
        // fragment instance stays.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        // The new view must receive the HDR result the fragment already holds.
        waitFor { fragment.binding.syvaVexView.hdrResult != null }
    }
}
