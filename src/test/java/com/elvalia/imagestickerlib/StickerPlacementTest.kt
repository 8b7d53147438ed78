/*
 * Checks that a sticker added to a 1000 x 1000 sticker frame layout, once placement is installed,
 * is moved by its canvas matrix: lifted 300 px and shifted sideways by an amount that keeps it
 * inside the layout. The layout is measured and laid out before placement is installed, so its
 * size is known when the sticker arrives, and the expected centring below is worked out from that
 * size.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 3: a sticker placed on the sticker layout lands lifted and shifted sideways within the layout. */
@RunWith(RobolectricTestRunner::class)
class StickerPlacementTest {

    @Test
    fun addedStickerIsLiftedAndShiftedWithinTheLayout() {
        val context = RuntimeEnvironment.getApplication()
        val layout = StickerFrameLayout(context)
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        )
        layout.layout(0, 0, 1000, 1000)
        // Installed before the sticker is added, so the addView below is what brings the placement
        // that the assertions check.
        layout.installStickerPlacement()
        assertFalse(layout.hasAnyStickers())

        val sticker = StickerView(context, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), null, null, null, 0, null, false)
        layout.addView(sticker)

        assertTrue(layout.hasAnyStickers())
        val values = FloatArray(9)
        sticker.stickerData.canvasMatrix.getValues(values)
        // Exactly -300 with no tolerance, because the lift is fixed; the sideways shift varies, so
        // it is only checked against a range.
        assertEquals(-300f, values[Matrix.MTRANS_Y], 0f)
        // Centred first ((1000 - 200) / 2 = 400), so the shift of -400..400 keeps it inside.
        assertTrue(values[Matrix.MTRANS_X] in -400f..400f)
    }
}
