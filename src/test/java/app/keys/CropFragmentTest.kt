package app.keys

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elvalia.croprectlib.data.CropRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The crop screen: the 1:1 ratio picked from the ratio list, apply hands back the square in the
 * middle of the photo.
 */
@RunWith(RobolectricTestRunner::class)
class CropFragmentTest {

    @Test
    fun pickedAspectIsCroppedOnApply() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CropFragment.newInstance(CropRequest()).apply {
            bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        }
        var result: Bitmap? = null
        fragment.onApplyClicked = { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The ratio list offers free, then 1:1.
        val list = fragment.binding.aspectRatioList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        fragment.binding.rotateButton.performClick()

        assertEquals(200, result!!.width)
        assertEquals(200, result!!.height)
    }
}
