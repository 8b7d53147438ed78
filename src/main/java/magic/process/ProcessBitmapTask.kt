/*
 * Adapts the image processor's upload call to a Single. Each subscription starts one upload with
 * the stored photo, effect, quality and key.
 */
package magic.process

import android.graphics.Bitmap
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * One processing request as a single source (in no file, written from MagicBackgroundLoader's
 * call): hands the photo to the processor with the effect, the quality tag and the cache key; the
 * processor answers through the emitter.
 */
class ProcessBitmapTask(
    private val imageProcessor: ImageProcessor,
    private val bitmap: Bitmap?,
    private val magicItem: MagicItem,
    private val imageQuality: String,
    private val uid: String
) : SingleOnSubscribe<ProcessResult> {

    override fun subscribe(emitter: SingleEmitter<ProcessResult>) {
        // The emitter is handed over, so the Single succeeds or fails only when the processor
        // signals it.
        imageProcessor.uploadBitmap(bitmap, emitter, magicItem, imageQuality, uid)
    }
}
