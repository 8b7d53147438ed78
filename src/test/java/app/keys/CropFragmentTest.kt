/*
 * Drives the crop fragment inside a Robolectric activity on a 300 x 200 bitmap and checks what the
 * onApplyClicked callback receives: the bitmap size, the rectangle in photo pixels, the modify
 * state and the cache file. setUp swaps RxJava's io and main schedulers for trampoline, so crop
 * work started by a click finishes before the click returns and the result can be asserted at
 * once. The gesture test maps photo points through the crop view's bitmapMatrix. Its drags and
 * taps are given in view pixels, while its expectations stay in photo pixels.
 */
package app.keys

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.crop.gesture.CropLoadTask
import app.crop.result.CroppedBitmapData
import app.crop.result.CroppedData
import androidx.fragment.app.FragmentActivity
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.croppylib.data.ModifyState
import com.elvalia.croprectlib.data.CropRequest
import io.reactivex.Single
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
import java.io.File
import java.time.Duration

/**
 * The crop screen: the 1:1 ratio picked from the ratio list, apply hands back the square in the
 * middle of the photo, kept in a cache file.
 */
@RunWith(RobolectricTestRunner::class)
class CropFragmentTest {

    @Before
    fun setUp() {
        // Trampoline runs each scheduled task on the calling thread, so the crop result is
        // delivered inside performClick.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting both plugins keeps the scheduler overrides from reaching other test classes in
        // the same process.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun pickedAspectIsCroppedOnApply() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(CropRequest()).apply {
            bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        }
        var result: CroppedBitmapData? = null
        fragment.onApplyClicked = { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Idling runs the tasks the fragment posted while it was being added.
        shadowOf(Looper.getMainLooper()).idle()

        // The ratio list offers free, then 1:1.
        val list = fragment.binding.aspectRatioList
        // RecyclerView creates view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The assertions below read result right after this click, so the click must call
        // onApplyClicked synchronously.
        fragment.binding.rotateButton.performClick()

        val cropped = result!!.croppedBitmap!!
        // A 1:1 frame on a 300 x 200 photo is limited by the height, so it is 200 x 200 and
        // centred at (300 - 200) / 2 = 50, which gives 50..250.
        assertEquals(200, cropped.width)
        assertEquals(200, cropped.height)
        assertEquals(RectF(50f, 0f, 250f, 200f), result!!.croppedRect)
        assertTrue(File(result!!.savedCachePath).length() > 0)
    }

    @Test
    fun fragmentWithoutBitmapAsksToBeRemoved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(CropRequest())
        var unloaded = false
        fragment.onImageUnloadedListener = { unloaded = true }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // No bitmap was set before the fragment was added, so onImageUnloadedListener is expected
        // to fire during the commit or the idle.
        assertTrue(unloaded)
    }

    @Test
    fun turnedPhotoIsCroppedTurned() {
        val results = ArrayList<CroppedBitmapData>()
        val fragment = shownCrop(CropRequest(), results)

        // After ratioIcon and then apply, the result is expected to be 200 x 300, the photo with
        // its sides swapped.
        fragment.binding.ratioIcon.performClick()
        fragment.binding.rotateButton.performClick()

        assertEquals(200, results.last().croppedBitmap!!.width)
        assertEquals(300, results.last().croppedBitmap!!.height)
    }

    @Test
    fun reopenedCropStartsFromTheGivenFrame() {
        val results = ArrayList<CroppedBitmapData>()
        val fragment = shownCrop(CropRequest(bitmapCropRect = RectF(10.4f, 20.6f, 110.5f, 220f)), results)

        fragment.binding.rotateButton.performClick()

        // The frame is cut to the photo and each edge rounded (CropLoadTask kind 0): 10..111 by 21..200.
        assertEquals(RectF(10f, 21f, 111f, 200f), results.last().croppedRect)
        assertEquals(ModifyState.MODIFIED, results.last().modifyState)
        // 111 - 10 = 101 and 200 - 21 = 179, so the bitmap has the size of the rounded frame.
        assertEquals(101, results.last().croppedBitmap!!.width)
        assertEquals(179, results.last().croppedBitmap!!.height)

        // A frame 50 px wide or less comes back unmodified.
        fragment.binding.cropView.setCropRect(RectF(0f, 0f, 50f, 200f))
        fragment.binding.rotateButton.performClick()
        assertEquals(ModifyState.UNMODIFIED, results.last().modifyState)
    }

    @Test
    fun cropTaskCutsTheFrameOutWhenAskedTo() {
        val fragment = shownCrop(CropRequest(bitmapCropRect = RectF(10f, 20f, 110f, 200f)), ArrayList())

        // The task gets an empty request, yet it is expected to return 100 x 180, the fragment's
        // frame (110 - 10 by 200 - 20), so the frame must come from the crop view.
        val data = Single.create(CropLoadTask(0, fragment.binding.cropView, CropRequest())).blockingGet() as CroppedData

        assertEquals(100, data.croppedBitmap!!.width)
        assertEquals(180, data.croppedBitmap!!.height)
    }

    @Test
    fun pannedAndZoomedPhotoKeepsTheFrameInPhotoPixels() {
        val results = ArrayList<CroppedBitmapData>()
        val fragment = shownCrop(CropRequest(), results)
        // shownCrop does not idle, so this idle lets the view apply its layout before bitmapMatrix
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.binding.cropView
        view.setAspectRatio(AspectRatio.ASPECT_INS_1_1)
        fun onView(x: Float, y: Float) = floatArrayOf(x, y).also { view.bitmapMatrix.mapPoints(it) }
        // fit is the view x distance covered by one photo pixel. The later checks use it as the
        // current scale.
        val fit = onView(1f, 0f)[0] - onView(0f, 0f)[0]

        // A drag that starts beside the frame (50..250 of the photo) pans the photo.
        val frameLeft = onView(50f, 0f)[0]
        val beside = onView(20f, 100f)
        drag(view, beside[0], beside[1], beside[0] + 40f, beside[1])
        assertEquals(frameLeft + 40f, onView(50f, 0f)[0], 0.5f)

        // A double tap zooms in twice around the tap (the frame's middle), animated.
        val middle = onView(150f, 100f)
        doubleTap(view, middle[0], middle[1])
        // 500 ms of virtual time lets the zoom animation end before the matrix is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The tapped point stays fixed while zooming, so a photo point 10 px to its right lands 10
        // * 2 * fit view px right of middle.
        assertEquals(middle[0] + 2f * fit * 10f, onView(160f, 100f)[0], 0.5f)

        // A 40 px drag inside the zoomed frame moves it 40 / (2 * fit) photo pixels.
        drag(view, middle[0], middle[1], middle[0] + 40f, middle[1])
        fragment.binding.rotateButton.performClick()
        // Example: if fit were 2, the zoomed scale would be 4, and a 40 px drag would move the
        // frame 10 photo pixels, so the edges would be 60 and 260.
        val moved = 40f / (2f * fit)
        // A delta of 0 requires whole numbers, matching the rounded edges in the reopened-frame
        // test.
        assertEquals(Math.round(50f + moved).toFloat(), results.last().croppedRect!!.left, 0f)
        assertEquals(Math.round(250f + moved).toFloat(), results.last().croppedRect!!.right, 0f)
    }

    /** The crop screen on a blank 300 x 200 photo; each apply's result is added to results. */
    private fun shownCrop(request: CropRequest, results: MutableList<CroppedBitmapData>): CropFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(request).apply {
            bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        }
        fragment.onApplyClicked = { results.add(it) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The three events share one down time and are 50 ms apart, so they form a single drag
     * gesture. The idle afterwards lets any settling animation end.
     */
    private fun drag(view: CropView, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, toY, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Two down/up pairs 100 ms apart, each pressed for 30 ms, form a double tap. This helper does
     * not idle, so the caller decides how long any animation may run.
     */
    private fun doubleTap(view: CropView, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(time + 100, time + 100, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(time + 100, time + 130, MotionEvent.ACTION_UP, x, y, 0))
    }
}
