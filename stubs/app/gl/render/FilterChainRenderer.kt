// Stand-in for the GL render of the filter screen's filter chain (GPUImage drawing the chain's
// shader filters into an EGL pixel buffer), which does not run on these machines or under
// Robolectric. No program code applies these shader filters to a Bitmap without GL, so this
// stand-in changes the photo's pixels once through a plain warm-contrast colour matrix for each
// filter of the chain that is not an empty placeholder; a chain of placeholders gives an
// unchanged copy.
package app.gl.render

import android.graphics.Bitmap
import android.graphics.Color
import app.gl.tasks.BaseFilter
import glfilter.FilterTaskList

object FilterChainRenderer {

    fun render(bitmap: Bitmap, filters: FilterTaskList): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        result.getPixels(pixels, 0, width, 0, 0, width, height)
        for (filter in filters) {
            if (filter.javaClass == BaseFilter::class.java) continue
            for (i in pixels.indices) {
                val color = pixels[i]
                val red = (Color.red(color) * 1.2f + 10f).toInt().coerceIn(0, 255)
                val green = (Color.green(color) * 1.1f - 10f).toInt().coerceIn(0, 255)
                val blue = (Color.blue(color) * 0.9f - 20f).toInt().coerceIn(0, 255)
                pixels[i] = Color.argb(Color.alpha(color), red, green, blue)
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }
}
