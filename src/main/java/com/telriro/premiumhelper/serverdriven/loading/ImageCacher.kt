/*
 * Pulls image URLs out of a server-driven layout's "assets" variable and downloads them all in
 * parallel through one Coil ImageLoader on the IO dispatcher, returning the results once every
 * request has finished.
 */
package com.telriro.premiumhelper.serverdriven.loading

import android.content.Context
import coil3.ImageLoader
import coil3.decode.BitmapFactoryDecoder
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.ImageResult
import com.evritec.composeremote.component.LayoutWithVariables as u_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class ImageCacher(
    private val context: Context
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val imageLoader = ImageLoader(context)

    suspend fun fetchAndCacheImages(layoutWithVariables: u_2): List<ImageResult> =
        withContext(dispatcher) {
            // A missing or non-map "assets" entry ends the call early with an empty list.
            val assets =
                layoutWithVariables.variables["assets"] as? Map<*, *> ?: return@withContext emptyList<ImageResult>()

            val imageUrls = assets.entries.mapNotNull { (_, value) ->
                val assetMap = value as? Map<*, *>
                val urlValue = assetMap?.get("value") as String?
                urlValue?.takeIf {
                    it.endsWith("jpg") || it.endsWith("png") || it.endsWith("jpeg") || it.endsWith(
                        "svg"
                    )
                }
            }

            imageUrls.map { imageUrl ->
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .decoderFactory(
                        BitmapFactoryDecoder.Factory()
                    )
                    .build()

                // All requests are enqueued at once and then awaited together; the results come
                // back in the same order as imageUrls.
                imageLoader.enqueue(request).job
            }.awaitAll()
        }
}
