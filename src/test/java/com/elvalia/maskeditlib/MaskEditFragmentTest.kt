package com.elvalia.maskeditlib

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.ShadowOpenCVLib
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Mask editing: pick the paint brush, draw a stroke, apply; the edited mask is saved and handed back with its brush and history. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class MaskEditFragmentTest {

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

    @Test
    fun paintStrokeIsSaved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: MaskEditFragmentResultData? = null
        val progress = ArrayList<String>()
        val fragment = MaskEditFragment.newInstance(MaskEditFragmentRequestData.createDefault()).apply {
            setSrcBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
            setMaskBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ALPHA_8))
            setResultListener { result = it }
            onShowProgress = { progress.add("show") }
            onHideProgress = { progress.add("hide") }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()

        root.findViewById<View>(R.id.layoutPaintButton).performClick()
        val maskEditView = root.findViewById<MaskEditView>(R.id.maskEditView)
        val t = SystemClock.uptimeMillis()
        val y = maskEditView.height / 2f
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, y, 0))
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, y, 0))
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, y, 0))
        assertTrue(root.findViewById<View>(R.id.ivUndo).isEnabled)

        root.findViewById<View>(R.id.applyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val data = result!!
        assertTrue(File(data.filePath!!).length() > 0)
        assertEquals(BrushType.PAINT, data.lastBrushType)
        assertEquals(BrushType.PAINT, data.currentDrawingDataList.single().brushType)
        assertEquals(200, data.bitmap!!.width)
        // The host's wait overlay is shown while the mask saves and hidden before the result.
        assertEquals(listOf("show", "hide"), progress)
    }
}
