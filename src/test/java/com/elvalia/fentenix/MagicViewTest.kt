/*
 * Checks MagicView's result observable twice on one view: first with nothing set, expecting ERROR,
 * then after a 300 by 200 photo, an effect bitmap of the same size and effect alpha 50, expecting
 * SUCCESS with a bitmap that keeps the photo's 300 by 200 size.
 */
package com.elvalia.fentenix

import android.graphics.Bitmap
import com.elvalia.android_core.data.Status
import com.elvalia.fentenix.ui.magic.MagicView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The magic result: the chosen photo with the effect over it, at the photo's own size; with no photo, an error result instead of a crash. */
@RunWith(RobolectricTestRunner::class)
class MagicViewTest {

    @Test
    fun resultIsThePhotoSizeOrAnError() {
        val view = MagicView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // Read before any setter is called; moving it below the setters would check a different
        // state.
        assertEquals(Status.ERROR, view.getResultBitmapObservable().blockingGet().status)

        view.setSelectedBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))
        view.setEffectBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))
        view.setEffectAlpha(50)
        val result = view.getResultBitmapObservable().blockingGet()

        assertEquals(Status.SUCCESS, result.status)
        assertEquals(300, result.data!!.width)
        assertEquals(200, result.data!!.height)
    }
}
