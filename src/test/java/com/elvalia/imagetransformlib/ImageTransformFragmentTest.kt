package com.elvalia.imagetransformlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagetransformlib.ui.view.AngleView
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The transform screen: a photo is turned with the rotation button and the angle ruler, back asks
 * first while an angle is set, apply hands the turned photo back; after recreation the photo comes
 * back from the file it was saved to.
 */
@RunWith(RobolectricTestRunner::class)
class ImageTransformFragmentTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun photo() = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    private fun start(controller: org.robolectric.android.controller.ActivityController<FragmentActivity>): ImageTransformFragment {
        val fragment = ImageTransformFragment.newInstance().apply { bitmap = photo() }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "transform").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun rotatedPhotoIsHandedBackOnApply() {
        val fragment = start(Robolectric.buildActivity(FragmentActivity::class.java).setup())
        val root = fragment.requireView()
        var backAsks: Boolean? = null
        var result: Bitmap? = null
        fragment.onBackCallback = { backAsks = it }
        fragment.onDoneCallback = { result = it }

        root.findViewById<View>(R.id.layoutTransformRotation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val angleView = root.findViewById<AngleView>(R.id.angleView)
        val t = SystemClock.uptimeMillis()
        angleView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 20f, 0))
        for (i in 1..10) {
            angleView.onTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, 300f - 25f * i, 20f, 0))
        }
        angleView.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50f, 20f, 0))

        root.findViewById<View>(R.id.imageViewBack).performClick()
        assertEquals(true, backAsks)

        root.findViewById<View>(R.id.layoutApply).performClick()
        val turned = result!!
        assertEquals(60, turned.width)
        // The test's graphics record the drawing: the photo turned 10 degrees around its centre.
        assertTrue(shadowOf(turned).description.contains("rotate 10.0 30.0 20.0"))
    }

    @Test
    fun recreatedScreenReadsThePhotoBackFromItsFile() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        start(controller)

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("transform") as ImageTransformFragment
        var result: Bitmap? = null
        fragment.onDoneCallback = { result = it }
        fragment.requireView().findViewById<View>(R.id.layoutApply).performClick()

        assertEquals(60, result!!.width)
        assertEquals(40, result!!.height)
    }
}
