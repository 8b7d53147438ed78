/*
 * Reads saved files back through MimeTypeHolder.singleThumbnailLoader and blocks on the result. It
 * checks the decoded size for a large PNG and a null bitmap for a file passed as MimeType.OTHER.
 */
package com.elvalia.imagesharelib

import android.graphics.Bitmap
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The share screen's preview: the saved image is read back at a size fit for the screen. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailLoaderTest {

    @Test
    fun aLargeSavedImageIsReadBackSubsampled() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "saved.png")
        Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

        // 400 is the target size handed to the loader; blockingGet waits for the single to emit
        // its result.
        val preview = MimeTypeHolder().singleThumbnailLoader(file.absolutePath, 400, MimeType.IMAGE)
            .blockingGet().bitmap!!

        // Halving until a side would drop below 400 stops at a sample size of 2.
        assertEquals(1000, preview.width)
        assertEquals(500, preview.height)
    }

    @Test
    fun aFileOfNoKnownTypeGivesNoBitmap() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "saved.bin")
        file.writeBytes(ByteArray(8))
        // With MimeType.OTHER the loader still completes normally, giving a result whose bitmap is
        // null instead of an error.
        val result = MimeTypeHolder().singleThumbnailLoader(file.absolutePath, 400, MimeType.OTHER)
            .blockingGet()
        assertNull(result.bitmap)
    }
}
