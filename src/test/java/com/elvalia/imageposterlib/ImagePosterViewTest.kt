/*
 * Lays a poster view out at 400 by 500 in a plain activity, gives it a white 60 by 40 segmentation
 * result and records the description of its result bitmap. It then sets a remote poster item whose
 * background and multiply layer come from the local backend server, and pumps the main looper
 * until the description changes. Last, it checks that the result is 1200 wide and now records a
 * bitmap loaded from a file.
 */
package com.elvalia.imageposterlib

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.View
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import com.elvalia.imageposterlib.ui.ImagePosterView
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.zalvevex.BlendMode
import com.elvalia.imageposterlib.zalvevex.ImageData
import com.elvalia.opencvlib.ShadowOpenCVLib
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 7 (the poster's drawing): the poster view draws the cut-out photo, and a picked poster item
 * adds its layer images (fetched from the backend through the file box) to the saved result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImagePosterViewTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * blockingGet waits for the view's current result; the !! fails the test if it holds no
     * bitmap.
     */
    private fun result(view: ImagePosterView): Bitmap = view.getResultBitmapObservable().blockingGet().data!!

    @Test
    fun pickedItemDrawsItsLayersIntoTheResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImagePosterView(activity)
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 500)

        val mask = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // One all-white mask fills all three bitmap slots, and the rect covers the whole mask.
        val segmentation = SegmentationResult.Success(mask, mask, mask, RectF(0f, 0f, 60f, 40f), "")
        view.setCompletedSegmentationResult(segmentation)
        val before = shadowOf(result(view)).description
        // No file-loaded bitmap is drawn before an item is set, so its later appearance marks the
        // item's images.
        assertFalse(before.contains("Bitmap for file:"))

        // The item's image URLs point at the local server's posterlib path.
        val images = "${server.baseUrl}/posterlib"
        val item = BaseItem("poster_1", "icon.png", AvailableType.FREE, BaseData(
            null, null, ImageData("$images/poster_remote_bg.png", BlendMode.NORMAL),
            listOf(ImageData("$images/poster_remote_layer.png", BlendMode.MULTIPLY)), "#FF0000"
        ), Origin.REMOTE)
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        view.setItemLoadResult(ItemLoadResult.AssetItemResult(item, segmentation, GpuImageLoadResult.Success(photo)))

        val end = System.currentTimeMillis() + 60_000
        var after = before
        // Re-reads the description every 10 ms for up to 60 seconds, until it differs from the one
        // taken before the item was set.
        while (after == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            after = shadowOf(result(view)).description
        }
        // The width is checked whether or not the loop saw a change; the message below prints the
        // whole description on failure.
        assertEquals(1200, result(view).width)
        assertTrue(after, after.contains("Bitmap for file:"))
    }
}
