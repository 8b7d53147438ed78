/*
 * Completes a font download: on success it records the typeface on the font item and caches it in
 * the shared model map, then passes every response to the emitter.
 */
package app.font

import callbacks.UnaryCallback
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import reactive.BitmapResultEmitter

class FontDownloadResultHandler(
    val fontItem: FontItem,
    val pair: ModelCallbackPair,
    val emitter: BitmapResultEmitter
) : UnaryCallback<Any?> {
    override fun invoke(p1: Any?) {
        val it = p1 as FontDownloadResponse
        if (it is FontDownloadResponse.Success) {
            val typeface = it.typeface
            fontItem.typeFace = typeface
            val fontId = fontItem.fontId
            // Writes to the shared map happen under the model's lock; a null typeface is not
            // cached.
            synchronized (pair.model) {
                if (typeface != null) {
                    pair.model.map[fontId] = typeface
                }
            }
        }
        // Non-Success responses also reach the emitter through onSuccess.
        emitter.onSuccess(it)
    }
}
