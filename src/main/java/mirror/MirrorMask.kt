/*
 * Places one mirror cell's bitmap: bitmapMatrix maps originalRectF, the bitmap's own bounds, onto
 * the screen cell rectF. The two setters rebuild that matrix from scratch, each fixing one axis at
 * a given offset and centring the other.
 */
package mirror

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.max

data class MirrorMask(
    val rectF: RectF = RectF(),
    var originalRectF: RectF = RectF(),
    val maxTranslateX: Float = 0.0f,
    val maxTranslateY: Float = 0.0f,
    val bitmapMatrix: Matrix = Matrix(),
    val flipVertical: Boolean = false,
    val flipHorizontal: Boolean = false
) {
    /**
     * Returns the bitmap's current on-screen rectangle, as read by MirrorGroup's clamping.
     */
    fun getBoundsOnScreen(): RectF {
        val bounds = RectF()
        bitmapMatrix.mapRect(bounds, originalRectF)
        return bounds
    }

    fun setTranslateX(translateX: Float) {
        val groupWidth = rectF.width()
        val groupHeight = rectF.height()

        val widthRatio = groupWidth / originalRectF.width()
        val heightRatio = groupHeight / originalRectF.height()

        // The larger ratio makes the scaled bitmap fill the cell on both axes; cell 300x400 over
        // bitmap 100x200 gives ratios 3 and 2, so scale 3.
        val scale = max(widthRatio, heightRatio)

        // Centres the scaled bitmap vertically; cell centerY 300, bitmap centerY 100 and scale 2
        // give 300 - 200 = 100.
        val translateY = rectF.centerY() - originalRectF.centerY() * scale

        // Reset drops earlier drags; points are then flipped, scaled and offset in that order, so
        // the flip happens in bitmap coordinates.
        bitmapMatrix.reset()
        bitmapMatrix.preScale(
            if (flipHorizontal) -1.0f else 1.0f,
            if (flipVertical) -1.0f else 1.0f,
            originalRectF.width() / 2,
            originalRectF.height() / 2
        )
        bitmapMatrix.postScale(scale, scale)
        bitmapMatrix.postTranslate(translateX, translateY)
    }

    fun setTranslateY(translateY: Float) {
        val groupWidth = rectF.width()
        val groupHeight = rectF.height()

        val widthRatio = groupWidth / originalRectF.width()
        val heightRatio = groupHeight / originalRectF.height()

        val scale = max(widthRatio, heightRatio)

        // As in setTranslateX with the axes swapped: this horizontal offset centres the scaled
        // bitmap in the cell.
        val translateX = rectF.centerX() - originalRectF.centerX() * scale

        bitmapMatrix.reset()
        bitmapMatrix.preScale(
            if (flipHorizontal) -1.0f else 1.0f,
            if (flipVertical) -1.0f else 1.0f,
            originalRectF.width() / 2,
            originalRectF.height() / 2
        )
        bitmapMatrix.postScale(scale, scale)
        bitmapMatrix.postTranslate(translateX, translateY)
    }

    override fun toString(): String =
        "MirrorItemBitmapMetaData(rectF=$rectF, originalRectF=$originalRectF, maxTranslateX=$maxTranslateX, " +
            "maxTranslateY=$maxTranslateY, bitmapMatrix=$bitmapMatrix, flipVertical=$flipVertical, " +
            "flipHorizontal=$flipHorizontal)"
}
