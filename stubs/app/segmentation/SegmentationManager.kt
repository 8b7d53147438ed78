package app.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

/**
 * Stand-in for the person-segmentation model, which these machines don't have. It makes the mask
 * from the image itself: the mean colour of the one-pixel border is taken as the background, and
 * every pixel whose colour lies far enough from it is foreground (opaque in the ALPHA_8 mask,
 * like the model's mask), every other pixel is background (transparent).
 */
class SegmentationManager(private val context: Context) {

    class Result(val segmentedBitmap: Bitmap)

    fun segment(bitmap: Bitmap): Result {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0L
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (x != 0 && y != 0 && x != width - 1 && y != height - 1) continue
                val c = pixels[y * width + x]
                r += Color.red(c)
                g += Color.green(c)
                b += Color.blue(c)
                count++
            }
        }
        val br = (r / count).toInt()
        val bg = (g / count).toInt()
        val bb = (b / count).toInt()

        val mask = IntArray(width * height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val distance = Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb)
            mask[i] = if (distance > THRESHOLD) Color.WHITE else Color.TRANSPARENT
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        result.setPixels(mask, 0, width, 0, 0, width, height)
        return Result(result)
    }

    companion object {
        // Sum of the three channel differences above which a pixel counts as foreground.
        private const val THRESHOLD = 96
    }
}
