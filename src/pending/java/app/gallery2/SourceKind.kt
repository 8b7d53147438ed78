/*
 * Turns a media source into a short text tag, and splits file sources further by their download
 * state, giving one tag per state.
 */
package app.gallery2

import com.elvalia.homepagelib.template.internal.downloader.FileDownloadState
import media.model.MediaSource

/**
 * Maps this media source to its source tag.
 */
internal fun MediaSource.toSourceTag(): String = when (this) {
    is MediaSource.Asset -> "asset"
    is MediaSource.Resource -> "resource"
    is MediaSource.File2 -> when (fileDownloadState) {
        // A file with no download state yet gets file_unknown.
        null -> "file_unknown"
        is FileDownloadState.Downloaded -> "file_downloaded"
        is FileDownloadState.Downloading -> "file_downloading"
        is FileDownloadState.Error -> "file_error"
        is FileDownloadState.Started -> "file_started"
    }
}
