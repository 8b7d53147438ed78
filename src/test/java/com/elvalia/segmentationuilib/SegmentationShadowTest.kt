package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import android.widget.SeekBar
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The background tool as the home screen's background link opens it (the editor on the picked
 * photo with the link): the adjustment panel's shadow slider lays the cut-out's shadow under it,
 * and apply brings the picture back into the editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SegmentationShadowTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
    }

    private fun waitFor(root: View, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            root.measure(
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 400, 800)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun shadowSliderDarkensThePictureBesideTheCutOut() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                for (x in 30 until 70) for (y in 30 until 70) setPixel(x, y, Color.RED)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(
                photo.path,
                PhotoEditorTabConfig.createDefault(),
                DeepLinkResult.SegmentationDeepLinkData(tab = DeepLinkSegmentationType.BACKGROUND)
            )
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val editor = activity.photoEditorFragment!!
        waitFor(root) { editor.lastFragment is SegmentationFragment }
        val editFragment = (editor.lastFragment as SegmentationFragment).segmentationEditFragment!!
        waitFor(root) { editFragment.segmentationListener != null }

        val view = editFragment.binding.segmentationView
        val mask = editFragment.segmentationListener!!.editedBitmap!!
        val before = RecordingCanvas().also { view.draw(it) }.drawsOf(mask)

        val controller = editFragment.binding.controllerView
        controller.backgroundAdjustmentView.findViewById<SeekBar>(R.id.seek2)!!.progress = 255
        val after = RecordingCanvas().also { view.draw(it) }.drawsOf(mask)

        // The cut-out's mask is drawn once more, opaque, below and right of the cut-out: its shadow.
        assertEquals(before.size + 1, after.size)
        val cutOut = after.last()
        val shadow = after[after.size - 2]
        assertEquals(255, shadow.second)
        assertTrue(shadow.first[Matrix.MTRANS_X] > cutOut.first[Matrix.MTRANS_X])
        assertTrue(shadow.first[Matrix.MTRANS_Y] > cutOut.first[Matrix.MTRANS_Y])

        controller.backgroundSelectionView.findViewById<View>(R.id.imageViewApply)!!.performClick()
        waitFor(root) { editor.lastFragment == null }
        assertEquals(100, editor.binding.imageDisplay.resultBitmap!!.width)
    }

    /**
     * Keeps the bitmaps drawn through a matrix, with the matrix values and the paint's alpha.
     */
    private class RecordingCanvas : Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)) {
        val draws = ArrayList<Triple<Bitmap, FloatArray, Int>>()

        override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) {
            draws.add(Triple(bitmap, FloatArray(9).also { matrix.getValues(it) }, paint?.alpha ?: 255))
            super.drawBitmap(bitmap, matrix, paint)
        }

        fun drawsOf(bitmap: Bitmap) = draws.filter { it.first === bitmap }.map { it.second to it.third }
    }
}
