package app.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The collage masks: every shape of VectorIcon.icons draws into its box and keeps the canvas usable. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VectorIconTest {
    @Test
    fun everyIconPaintsInsideItsBoxWithoutUnderflowingTheCanvas() {
        assertEquals(108, VectorIcon.icons.size)
        VectorIcon.icons.forEachIndexed { index, icon ->
            val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // A box of 80 x 80 at (110, 10): nothing may land in the left half.
            icon.draw(canvas, 80f, 80f, 110f, 10f, false)
            var inside = 0
            var outside = 0
            for (x in 0 until 200) for (y in 0 until 100) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    if (x >= 100) inside++ else outside++
                }
            }
            assertTrue("icon $index paints nothing", inside > 0)
            assertEquals("icon $index paints outside its box", 0, outside)
        }
    }

    @Test
    fun outlinedDrawLeavesTheSharedStrokeFlagOff() {
        val canvas = Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
        VectorIcon.icons[1].drawOutlined(canvas, 64f, 64f, 0f, 0f)
        assertEquals(false, VectorIcon.strokeOnly)
    }
}
