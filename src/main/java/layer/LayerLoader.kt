/*
 * Turns a poster item's layer data into bitmaps. load decodes the background and every foreground
 * layer, keeps each layer's blend mode beside its bitmap, and returns them together. Asset items
 * are read from the app's assets by the layer's url; all others are downloaded and decoded from
 * the file. Everything runs on the calling thread.
 */
package layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.zalvevex.ImageData
import downloader.FileDownloader
import poster.bitmap.BackgroundBitmapLoadResult
import poster.bitmap.BitmapLoadResult
import poster.bitmap.ForegroundBitmapLoadResult

/**
 * Loads the layer images of a poster item (its background and foreground layers, each with its
 * blend mode): a bundled item's from the app's assets, a remote item's through the file box.
 */
class LayerLoader(context: Context) {

    val layeredLoader = LayeredLoader(context.applicationContext)

    class LayeredLoader(private val context: Context) {

        private val fileDownloader = FileDownloader(context)

        fun load(item: BaseItem): BitmapLoadResult {
            val data = item.data
            val background = BackgroundBitmapLoadResult(
                loadBitmap(data.backgroundData, item.origin),
                data.backgroundData.blendMode
            )
            // One result per foreground layer, in the data's order.
            val foreground = data.foregroundLayers.map {
                ForegroundBitmapLoadResult(loadBitmap(it, item.origin), it.blendMode)
            }.toMutableList()
            return BitmapLoadResult(background, foreground)
        }

        private fun loadBitmap(imageData: ImageData, origin: Origin): Bitmap? {
            return if (origin == Origin.ASSET) {
                context.assets.open(imageData.url).use { BitmapFactory.decodeStream(it) }
            } else {
                // blockingGet holds the calling thread until the download ends and rethrows its
                // failure. Decoding gives null for a file it cannot read.
                BitmapFactory.decodeFile(fileDownloader.download(imageData.url).blockingGet().absolutePath)
            }
        }
    }
}
