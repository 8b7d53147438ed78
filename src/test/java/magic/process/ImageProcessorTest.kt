/*
 * Drives ImageProcessor.uploadBitmap against a local ImageProcessingService, which each test
 * instance starts when it is built and stops after the test. One processor and one 20 by 10 photo
 * serve four requests, made in this order: an upload with an empty key, a request under the
 * returned key, a request under a key the service never issued, and a last request after the
 * service has been stopped. The results of the first three requests are cast to Success, so any
 * one that fails ends the test with a ClassCastException.
 */
package magic.process

import android.graphics.Bitmap
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.internal.operators.single.SingleCreate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory

/**
 * The client's cache key: an upload makes one, a request under that key is answered from the
 * photo the service keeps for it, and a key the service doesn't know has the photo uploaded again
 * under a new key. With the service gone, the request ends as a failure.
 */
@RunWith(RobolectricTestRunner::class)
class ImageProcessorTest {

    private val service = ImageProcessingService().start()

    @After
    fun stopService() = service.stop()

    @Test
    fun cacheKeyIsMadeReusedAndRenewedWhenTheServiceLacksIt() {
        // As on a device, an answer that holds no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val processor = ImageProcessor(RuntimeEnvironment.getApplication())
        val photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        // Wraps the callback-style uploadBitmap in a Single and blocks until the processor hands
        // one ProcessResult to the emitter. The style id also serves as the item's name and builds
        // its icon path.
        fun process(styleId: String, uid: String) = SingleCreate<ProcessResult> {
            processor.uploadBitmap(photo, it, MagicItem(styleId, "/magic/icons/$styleId.png", styleId, emptyMap(), false), "", uid)
        }.blockingGet()

        val uploaded = process("ink", "") as ProcessResult.Success
        // The key must be exactly 20 lowercase letters or digits. It also serves as the assertion
        // message, so a mismatch prints the key.
        assertTrue(uploaded.uid, uploaded.uid.matches(Regex("[a-z0-9]{20}")))
        assertEquals(20, uploaded.bitmap!!.width)
        assertEquals(10, uploaded.bitmap!!.height)

        // Getting the same key back shows the service answered from the photo it kept, rather than
        // taking a new upload.
        assertEquals(uploaded.uid, (process("mosaic", uploaded.uid) as ProcessResult.Success).uid)

        val renewed = process("mosaic", "unknownkey") as ProcessResult.Success
        assertNotEquals("unknownkey", renewed.uid)
        // An unknown key leads to a fresh upload under a new key, and the retry counter stays at
        // 0.
        assertEquals(0, processor.retryCount)

        service.stop()
        // With the service stopped, the blocking call still returns, with a Failure rather than an
        // exception.
        assertTrue(process("ink", "") is ProcessResult.Failure)
    }
}
