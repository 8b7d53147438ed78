package net.elvalia.stickerkeyboardlib

import android.os.Looper
import android.widget.FrameLayout
import com.elvalia.gif.GifImageView
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import java.io.File
import net.elvalia.stickerkeyboardlib.util.StickerViewCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A stored GIF sticker takes the GIF branch: it is placed as a GifImageView showing its first frame. */
@RunWith(RobolectricTestRunner::class)
class StickerViewCreatorTest {

    @Test
    fun gifStickerIsPlacedAsAGifView() {
        val app = RuntimeEnvironment.getApplication()
        // A 1 x 1 GIF89a.
        val gif = File(app.filesDir, "sticker.gif")
        gif.writeBytes(
            intArrayOf(
                0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, 0x80, 0x00, 0x00, 0x00, 0x00, 0x00,
                0xff, 0xff, 0xff, 0x21, 0xf9, 0x04, 0x01, 0x00, 0x00, 0x00, 0x00, 0x2c, 0x00, 0x00, 0x00, 0x00,
                0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x44, 0x01, 0x00, 0x3b
            ).map { it.toByte() }.toByteArray()
        )
        val parent = FrameLayout(app)

        StickerViewCreator(app).addSticker(LocalSticker("g1", gif.path), parent)
        val deadline = System.currentTimeMillis() + 10_000
        while (parent.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(1, parent.childCount)
        val view = parent.getChildAt(0)
        assertTrue(view is GifImageView)
        assertEquals(1, (view as GifImageView).stickerBitmap.width)
    }
}
