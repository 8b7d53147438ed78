/*
 * Draws every shape in VectorIcon.icons, plainly and outlined, on a canvas that records save depth
 * and the current matrix instead of pixels. It reports each icon that leaves a save open, restores
 * too often or leaves a transform in place. A second test checks the shared strokeOnly flag after
 * an outlined draw.
 */
package app.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collage masks: every shape of VectorIcon.icons draws and leaves the canvas as it found it. */
@RunWith(RobolectricTestRunner::class)
class VectorIconTest {
    /** Counts the save depth (a restore below the caller's level throws on a device), tracks the matrix and counts the shapes drawn. */
    private class CountingCanvas : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
        val current = Matrix()
        val saved = ArrayDeque<Matrix>()
        var underflow = false
        var shapes = 0
        /**
         * Each save pushes a copy of the matrix and returns the new depth, so a restore brings
         * back exactly the saved state.
         */
        override fun save(): Int { saved.addLast(Matrix(current)); return saved.size }
        /**
         * An extra restore is flagged rather than thrown, so every icon still gets checked.
         */
        override fun restore() { if (saved.isEmpty()) underflow = true else current.set(saved.removeLast()) }
        /**
         * Transforms pre-multiply the current matrix, as a canvas applies them. Any transform not
         * undone by a restore therefore leaves current non-identity.
         */
        override fun translate(dx: Float, dy: Float) { current.preTranslate(dx, dy) }
        override fun scale(sx: Float, sy: Float) { current.preScale(sx, sy) }
        override fun rotate(degrees: Float) { current.preRotate(degrees) }
        override fun skew(sx: Float, sy: Float) { current.preSkew(sx, sy) }
        override fun concat(matrix: Matrix?) { current.preConcat(matrix) }
        override fun setMatrix(matrix: Matrix?) { current.set(matrix) }
        /**
         * Draw calls only count shapes, and nothing is painted.
         */
        override fun drawPath(path: Path, paint: Paint) { shapes++ }
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { shapes++ }
        override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) { shapes++ }
        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { shapes++ }
        override fun drawOval(oval: RectF, paint: Paint) { shapes++ }
        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { shapes++ }
    }

    /** CropOverlayHelper draws the photo on the canvas right after the mask: an icon's draw or outline must end with no save left open and no transform applied. */
    @Test
    fun everyIconLeavesTheCanvasAsItFoundIt() {
        // The count is fixed, so adding or removing an icon means updating this number.
        assertEquals(108, VectorIcon.icons.size)
        // Failures are collected as messages across all icons. One run then names every broken
        // icon, and the comparison with an empty list prints them all.
        val unbalanced = VectorIcon.icons.withIndex().flatMap { (index, icon) ->
            val drawn = CountingCanvas().also { icon.draw(it, 80f, 80f, 10f, 10f, false) }
            val outlined = CountingCanvas().also { icon.drawOutlined(it, 80f, 80f, 10f, 10f) }
            assertTrue("icon $index draws nothing", drawn.shapes > 0)
            listOf("draw" to drawn, "drawOutlined" to outlined)
                .filter { (_, c) -> c.underflow || c.saved.isNotEmpty() || !c.current.isIdentity }
                .map { (name, c) -> "$index ${icon.javaClass.simpleName}.$name: ${c.saved.size} open, underflow ${c.underflow}, ${c.current}" }
        }
        assertEquals(emptyList<String>(), unbalanced)
    }

    @Test
    fun outlinedDrawLeavesTheSharedStrokeFlagOff() {
        VectorIcon.icons[1].drawOutlined(CountingCanvas(), 64f, 64f, 0f, 0f)
        // strokeOnly is shared by all icons, so it has to read false once the outlined draw
        // returns.
        assertEquals(false, VectorIcon.strokeOnly)
    }
}
