package net.elvalia.stickerkeyboardlib.util

import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3: a picked downloaded sticker, PNG or GIF, is placed on the photo's sticker layout as a
 * sticker view holding its file.
 */
@RunWith(RobolectricTestRunner::class)
class StickerViewCreatorTest {

    @Test
    fun pickedStickersArePlacedOnTheLayout() {
        val app = RuntimeEnvironment.getApplication()
        val stickers = listOf("cat.png", "dog.gif").map { name ->
            val file = File(app.filesDir, name)
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            LocalSticker("u/$name", file.path)
        }
        val layout = FrameLayout(app)
        val creator = StickerViewCreator(app)

        stickers.forEach { creator.addSticker(it, layout) }
        val deadline = System.currentTimeMillis() + 10_000
        while (layout.childCount < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The loads run in parallel, so the views come in either order.
        assertEquals(stickers.map { it.filePath }.toSet(), (0 until layout.childCount).map { (layout.getChildAt(it) as StickerView).stickerData.filePath }.toSet())
    }
}
