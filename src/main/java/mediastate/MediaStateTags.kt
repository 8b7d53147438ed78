package mediastate

import com.elvalia.homepagelib.template.internal.downloader.DownloadState
import media.model.MediaSource

/**
 * The media's source as the widgets' click events log it (in no file: written from the widget
 * handlers that put it under hpt_media_state and hpt_placeholder_state): bundled asset, drawable
 * resource, or a file, downloaded or not yet.
 */
fun MediaSource.toSourceTag(): String = when (this) {
    is MediaSource.Asset -> "asset"
    is MediaSource.Resource -> "resource"
    is MediaSource.File -> if (fileDownloadState is DownloadState.Completed) "file" else "file_not_loaded"
}

/**
 * The same tag under the name the carousel's click handler calls (in no file).
 */
fun mediaStateName(media: MediaSource): String = media.toSourceTag()

/**
 * The same tag under the name the feature's click handler calls (in no file).
 */
fun MediaSource.toReadableString(): String = toSourceTag()
