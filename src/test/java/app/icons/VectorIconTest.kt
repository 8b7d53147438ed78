package app.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collage masks: every shape of VectorIcon.icons draws and never restores more canvas saves than it made. */
@RunWith(RobolectricTestRunner::class)
class VectorIconTest {
    /** Counts the save depth (a restore below the caller's level throws on a device) and the shapes drawn. */
    private class CountingCanvas : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
        var depth = 0
        var underflow = false
        var shapes = 0
        override fun save(): Int { depth++; return depth }
        override fun restore() { if (depth == 0) underflow = true else depth-- }
        override fun drawPath(path: Path, paint: Paint) { shapes++ }
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { shapes++ }
        override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) { shapes++ }
        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { shapes++ }
        override fun drawOval(oval: RectF, paint: Paint) { shapes++ }
        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { shapes++ }
    }

    @Test
    fun everyIconDrawsWithoutUnderflowingTheCanvas() {
        assertEquals(108, VectorIcon.icons.size)
        VectorIcon.icons.forEachIndexed { index, icon ->
            val canvas = CountingCanvas()
            icon.draw(canvas, 80f, 80f, 10f, 10f, false)
            assertFalse("icon $index restores more than it saves", canvas.underflow)
            assertTrue("icon $index draws nothing", canvas.shapes > 0)
        }
    }

    @Test
    fun outlinedDrawLeavesTheSharedStrokeFlagOff() {
        VectorIcon.icons[1].drawOutlined(CountingCanvas(), 64f, 64f, 0f, 0f)
        assertEquals(false, VectorIcon.strokeOnly)
    }
}
