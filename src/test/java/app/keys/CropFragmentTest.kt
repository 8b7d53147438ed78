package app.keys

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import app.crop.result.CroppedBitmapData
import androidx.fragment.app.FragmentActivity
import com.elvalia.croprectlib.data.CropRequest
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

/**
 * The crop screen: the 1:1 ratio picked from the ratio list, apply hands back the square in the
 * middle of the photo, kept in a cache file.
 */
@RunWith(RobolectricTestRunner::class)
class CropFragmentTest {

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
    fun pickedAspectIsCroppedOnApply() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(CropRequest()).apply {
            bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        }
        var result: CroppedBitmapData? = null
        fragment.onApplyClicked = { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The ratio list offers free, then 1:1.
        val list = fragment.binding.aspectRatioList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        fragment.binding.rotateButton.performClick()

        val cropped = result!!.croppedBitmap!!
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

        assertTrue(unloaded)
    }

    @Test
    fun turnedPhotoIsCroppedTurned() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(CropRequest()).apply {
            bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        }
        var result: CroppedBitmapData? = null
        fragment.onApplyClicked = { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.binding.ratioIcon.performClick()
        fragment.binding.rotateButton.performClick()

        assertEquals(200, result!!.croppedBitmap!!.width)
        assertEquals(300, result!!.croppedBitmap!!.height)
    }

    @Test
    fun reopenedCropStartsFromTheGivenFrame() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(CropRequest(bitmapCropRect = RectF(10f, 20f, 110f, 220f))).apply {
            bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        }
        var result: CroppedBitmapData? = null
        fragment.onApplyClicked = { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.binding.rotateButton.performClick()

        // The frame is cut to the photo: 10..110 by 20..200.
        assertEquals(RectF(10f, 20f, 110f, 200f), result!!.croppedRect)
        assertEquals(100, result!!.croppedBitmap!!.width)
        assertEquals(180, result!!.croppedBitmap!!.height)
    }
}
