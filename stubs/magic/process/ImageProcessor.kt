// Stand-in for the remote image-processing service (the backend's "artisan" process endpoint that
// paints a photo in an effect's style), which can't be had here. It keeps the service client's
// contract (src/pending/java/magic/process/ImageProcessor.kt, which waits): uploadBitmap answers
// through the emitter with ProcessResult.Success (the effect image, the photo's size, and the
// cache key, made when none is given) or ProcessResult.Failure. The effect's work is done on the
// device instead: a colour matrix picked by the effect's style id (tone, saturation, contrast),
// applied to each pixel.
package magic.process

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.SingleEmitter
import java.util.Random

class ImageProcessor(val application: Application) {

    @Volatile
    private var cancelled = false

    /** Drops the answer of the request under way. */
    fun cancel() {
        cancelled = true
    }

    fun uploadBitmap(
        bitmap: Bitmap?,
        emitter: SingleEmitter<ProcessResult>,
        magicItem: MagicItem,
        imageQuality: String,
        uid: String
    ) {
        cancelled = false
        if (bitmap == null || bitmap.isRecycled) {
            if (!emitter.isDisposed) {
                emitter.onSuccess(ProcessResult.Failure(magicItem, Throwable("Given bitmap is null or recycled!")))
            }
            return
        }
        val cacheKey = uid.ifEmpty {
            val allowedChars = ('a'..'z') + ('0'..'9')
            (1..20).map { allowedChars[Random().nextInt(allowedChars.size)] }.joinToString("")
        }

        val styleHash = (magicItem.styleId + imageQuality).hashCode()
        val matrix = ColorMatrix().apply {
            setSaturation(if (styleHash % 2 == 0) 0f else 1.8f)
            postConcat(ColorMatrix().apply { setRotate(0, ((styleHash ushr 3) % 360).toFloat()) })
            val contrast = 1.3f
            val shift = 128f * (1f - contrast)
            postConcat(ColorMatrix(floatArrayOf(
                contrast, 0f, 0f, 0f, shift,
                0f, contrast, 0f, 0f, shift,
                0f, 0f, contrast, 0f, shift,
                0f, 0f, 0f, 1f, 0f
            )))
        }
        // Applied pixel by pixel (as the matrix's colour filter would draw it).
        val m = matrix.array
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = Color.red(c).toFloat()
            val g = Color.green(c).toFloat()
            val b = Color.blue(c).toFloat()
            val a = Color.alpha(c).toFloat()
            fun channel(row: Int) = (m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4])
                .toInt().coerceIn(0, 255)
            pixels[i] = Color.argb(channel(3), channel(0), channel(1), channel(2))
        }
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        if (!cancelled && !emitter.isDisposed) {
            emitter.onSuccess(ProcessResult.Success(magicItem, result, cacheKey))
        }
    }
}
