package com.elvalia.homepagelib.template.internal.utils.extensions

import android.content.Context
import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.request.target
import android.graphics.drawable.Drawable
import com.elvalia.homepagelib.template.internal.downloader.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.model.MediaSource

internal fun createImageRequestBuilder(mediaState: MediaSource, context: Context): ImageRequest.Builder {
    return when (mediaState) {
        is MediaSource.Asset -> {
            ImageRequest.Builder(context).apply {
                data(mediaState.mediaUri)
                crossfade(true)
                // Keeps the result as a software bitmap, so its pixels can be read or drawn on a
                // software canvas.
                allowHardware(false)
            }
        }

        is MediaSource.File -> {
            val downloadState = mediaState.fileDownloadState

            if (downloadState is DownloadState.Completed) {
                ImageRequest.Builder(context).apply {
                    data(downloadState.downloadedFilePath)
                    crossfade(true)
                    allowHardware(false)
                }
            } else {
                // Until the download completes no data is set, so this request yields no image and
                // must be rebuilt later.
                ImageRequest.Builder(context)
            }
        }

        is MediaSource.Resource -> {
            ImageRequest.Builder(context).apply {
                data(mediaState.drawableRes)
                crossfade(true)
                allowHardware(false)
            }
        }
    }
}

internal fun MediaSource.loadImageInto(imageView: ImageView) {
    val imageRequestBuilder = createImageRequestBuilder(this, context = imageView.context)
    imageRequestBuilder.target(imageView)
    val imageRequest = imageRequestBuilder.build()
    // Asynchronous; the result is delivered to the ImageView target when ready.
    SingletonImageLoader.get(imageView.context).enqueue(imageRequest)
}

internal suspend fun MediaSource.loadWithCoil(
    context: Context
): Any? {
    return withContext(Dispatchers.IO) {
        val imageRequest = createImageRequestBuilder(this@loadWithCoil, context).build()
        // Null when the request fails and no error drawable is set.
        SingletonImageLoader.get(context).execute(imageRequest).drawable
    }
}

/**
 * Loads the media with the app's image loader and returns the result (in no file: written from
 * the widget views that call it and read its [drawable]).
 */
internal suspend fun MediaSource.loadImage(context: Context): ImageResult =
    SingletonImageLoader.get(context).execute(createImageRequestBuilder(this, context).build())

/**
 * The loaded image as a drawable, null when the load failed.
 */
internal val ImageResult.drawable: Drawable?
    get() = image?.asDrawable(request.context.resources)

/**
 * Loads [source] with the app's image loader off the main thread (in no file under this form:
 * written from the drawer that calls it and reads its [drawable]).
 */
@JvmName("loadImageWithCoil")
internal suspend fun loadWithCoil(source: MediaSource, context: Context): ImageResult =
    withContext(Dispatchers.IO) { source.loadImage(context) }

/**
 * Loads [source] with the app's image loader (in no file under this form: written from the
 * feature view that calls it and reads its [drawable]).
 */
@JvmName("loadImageOf")
internal suspend fun loadImage(source: MediaSource, context: Context): ImageResult = source.loadImage(context)
