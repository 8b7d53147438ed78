/*
 * Tests two transform screens, ImageTransformFragment and app.transform2.TransformFragment, both
 * inside the photo editor and on their own. The editor tests open PhotoEditorActivity on a red 60
 * x 40 PNG, turn the photo with the same ruler drag, and apply. They then check the editor's
 * bitmap and history through one shared assertion. The recreation test adds both fragments bare to
 * a FragmentActivity and recreates it. Rx schedulers are swapped before each test so background
 * work runs inline, and the process-wide history is cleared after each one.
 */
package com.elvalia.imagetransformlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.gestures.j0_2
import androidx.fragment.app.FragmentActivity
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import app.transform2.TransformFragment
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.telriro.premiumhelper.PremiumHelper
import deeplink.navigation.DeepLinkNavigator
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import com.elvalia.imagetransformlib.ui.view.AngleView
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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

/**
 * The transform screen, opened from the editor's crop controller: a photo is turned with the
 * rotation button and the angle ruler, back asks first while an angle is set, apply brings the
 * turned photo back into the editor and its history; after recreation the photo comes back from
 * the file it was saved to. The same for the screen's other version, app.transform2.TransformFragment.
 */
@RunWith(RobolectricTestRunner::class)
class ImageTransformFragmentTest {

    @Before
    fun setUp() {
        // Trampoline runs io and main-thread Rx work on the calling thread, so results are ready
        // when looper idling returns and no polling wait is needed.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // The Rx hooks and HistoryCache are process-wide; without this reset the next test would
        // inherit the schedulers and the history entries, and its undoKeys counts would be off.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        HistoryCache.clearHistory()
    }

    /**
     * A fresh bitmap on every call, so each fragment gets its own; 60 x 40 puts the centre at (30,
     * 20), which the rotate check relies on.
     */
    private fun photo() = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    private fun start(controller: org.robolectric.android.controller.ActivityController<FragmentActivity>): ImageTransformFragment {
        // The bitmap is set on this instance before commit; the recreation test shows the photo
        // outlives this instance.
        val fragment = ImageTransformFragment.newInstance().apply { bitmap = photo() }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "transform").commitNow()
        // commitNow runs the transaction at once, and idling then drains the work posted while the
        // view was created.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The editor on a picked photo, its history holding that photo. */
    private fun openEditor(): PhotoEditorActivity {
        val app = RuntimeEnvironment.getApplication()
        // The premium helper, history cache and event box are process singletons set up before the
        // activity is built.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(file.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // One history entry for the loaded photo is the baseline; the apply checks expect exactly
        // one more.
        assertEquals(1, HistoryCache.undoKeys.size)
        return activity
    }

    /** Picks the rotation button and drags the angle ruler 10 degrees. */
    private fun turnTenDegrees(root: View) {
        // Choosing rotation first makes the ruler drag turn the photo, as the rotate 10.0 check
        // later confirms.
        root.findViewById<View>(R.id.layoutTransformRotation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val angleView = root.findViewById<AngleView>(R.id.angleView)
        val t = SystemClock.uptimeMillis()
        angleView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 20f, 0))
        // Ten moves of 25 px to the left, from x 300 down to 50, make 10 degrees at 25 px a
        // degree; the UP event lands on the last point.
        for (i in 1..10) {
            angleView.onTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, 300f - 25f * i, 20f, 0))
        }
        angleView.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50f, 20f, 0))
    }

    /** Apply hands the turned photo into the editor: its history grows, the screen closes. */
    private fun assertTurnedPhotoIsInTheEditor(editor: PhotoEditorFragment) {
        assertNull(editor.lastFragment)
        assertEquals(2, HistoryCache.undoKeys.size)
        val turned = editor.binding.imageDisplay.resultBitmap!!
        // The width stays 60, so the turned photo keeps the original size rather than growing to
        // fit the rotation.
        assertEquals(60, turned.width)
        // The test's graphics record the drawing: the photo turned 10 degrees around its centre.
        assertTrue(shadowOf(turned).description.contains("rotate 10.0 30.0 20.0"))
    }

    @Test
    fun rotatedPhotoComesBackIntoTheEditor() {
        val activity = openEditor()
        val editor = activity.photoEditorFragment!!
        // The crop controller's Transform child opens the transform screen over the editor.
        editor.binding.bottomView.onCropDetailActionSelected(CropDetailAction.TRANSFORM)
        shadowOf(Looper.getMainLooper()).idle()
        // lastFragment is the screen the editor showed over itself; its view is read only after
        // idling, once it exists.
        val root = (editor.lastFragment as ImageTransformFragment).requireView()
        turnTenDegrees(root)

        // While an angle is set, back asks first (the editor's discard dialog).
        root.findViewById<View>(R.id.imageViewBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by its tag in the activity's fragment manager; the screen stays
        // open behind it.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") != null)

        // Apply is clicked while the dialog is still up; performClick goes straight to the view.
        root.findViewById<View>(R.id.layoutApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTurnedPhotoIsInTheEditor(editor)
    }

    /**
     * The other version of the screen, app.transform2.TransformFragment, shown over the editor the
     * way DeepLinkNavigator's transform case shows it (a new fragment, its bitmap set). No file sets
     * its result callback; it is given the editor's transform result (j0_2 case 9), the one the
     * editor gives the other version. The rotation button is tinted as selected (its binding).
     */
    @Test
    fun transformFragmentTurnsThePhotoAndHandsItToTheEditor() {
        val activity = openEditor()
        val editor = activity.photoEditorFragment!!
        val fragment = TransformFragment()
        fragment.bitmap = photo()
        // Set before the fragment is shown, since apply has no other way back into the editor.
        fragment.resultCallback = j0_2(editor, 9)
        // lastFragment is set by hand so the shared assertion can see it cleared after apply, as
        // it is for the other screen.
        editor.lastFragment = fragment
        DeepLinkNavigator.showFragment(activity, fragment, true)
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()
        turnTenDegrees(root)
        // Rotation's label carries the selected tint and Horizontal's does not, so the click
        // selected rotation alone.
        val selected = activity.getColor(R.color.image_transform_lib_selected_tint_color)
        assertEquals(selected, root.findViewById<TextView>(R.id.textViewRotation).currentTextColor)
        assertTrue(root.findViewById<TextView>(R.id.textViewHorizontal).currentTextColor != selected)

        root.findViewById<View>(R.id.layoutApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTurnedPhotoIsInTheEditor(editor)
    }

    @Test
    fun recreatedScreensReadThePhotoBackFromTheirFiles() {
        // A plain FragmentActivity with no editor, so only the fragments' own saved state can
        // bring the photo back.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        start(controller)
        val other = TransformFragment().apply { bitmap = photo() }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, other, "transform2").commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() destroys and rebuilds the activity and its fragments as new instances; the
        // bitmap fields set in code stay on the old ones.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = controller.get().supportFragmentManager
        // Looked up again by tag, because the instance returned by start() is gone after
        // recreation.
        val fragment = manager.findFragmentByTag("transform") as ImageTransformFragment
        var result: Bitmap? = null
        // The callback is set on the new instance; with no drag since recreation, apply returns
        // the photo at its original 60 x 40.
        fragment.onDoneCallback = { result = it }
        fragment.requireView().findViewById<View>(R.id.layoutApply).performClick()

        assertEquals(60, result!!.width)
        assertEquals(40, result!!.height)
        // TransformFragment is checked through the bitmap its transform view shows, not through
        // apply.
        val shown = (manager.findFragmentByTag("transform2") as TransformFragment).binding.transformView.bitmap!!
        assertEquals(60, shown.width)
        assertEquals(40, shown.height)
    }
}
