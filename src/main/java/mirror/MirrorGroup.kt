/*
 * Holds the MirrorMask items that share one MirrorWay and moves all their bitmaps together by a
 * drag delta. Each item is clamped on its own, so a drag that would uncover a cell snaps that
 * cell's bitmap to the edge instead.
 */
package mirror

import android.graphics.RectF
import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation

class MirrorGroup(
    val mirrorWay: MirrorWay,
    val items: ArrayList<MirrorMask>
) {
    var bitmapListOrientation = Orientation.HORIZONTAL
    val bounds = RectF()

    fun translateHorizontally(dx: Float) {
        items.forEach {
            // Keep the bitmap's horizontal translation within the item's rect.
            val bounds = it.getBoundsOnScreen()
            val width = bounds.width()
            val groupItemWidth = it.rectF.width()

            // Allowed left edges run from rectF.left - excess to rectF.left, which keeps the
            // bitmap spanning the cell; e.g. cell left 100, width 200, bitmap width 300 gives
            // excess 100 and range 0..100.
            val excess = width - groupItemWidth
            val delta = dx

            val left = it.rectF.left - excess
            val right = it.rectF.left
            val newLeft = bounds.left + delta

            // With bitmap left 50 and dx -80, newLeft is -30, below 0, so the item snaps to 0
            // rather than moving; a bitmap narrower than its cell inverts the range and always
            // snaps.
            if (newLeft < left) {
                it.setTranslateX(left)
            } else if (newLeft > right) {
                it.setTranslateX(right)
            } else {
                val bitmapMatrix = it.bitmapMatrix
                bitmapMatrix.postTranslate(
                    dx, 0.0f
                )
            }
        }
    }

    /**
     * Vertical counterpart of translateHorizontally, with the same clamping rule applied to top
     * edges and heights.
     */
    fun translateVertically(dy: Float) {
        items.forEach {
            // Keep the bitmap's vertical translation within the item's rect.
            val bounds = it.getBoundsOnScreen()
            val height = bounds.height()
            val groupItemHeight = it.rectF.height()

            val excess = height - groupItemHeight
            val delta = dy

            val top = it.rectF.top - excess
            val bottom = it.rectF.top
            val newTop = bounds.top + delta

            if (newTop < top) {
                it.setTranslateY(top)
            } else if (newTop > bottom) {
                it.setTranslateY(bottom)
            } else {
                val bitmapMatrix = it.bitmapMatrix
                bitmapMatrix.postTranslate(
                    0.0f, dy
                )
            }
        }
    }
}
