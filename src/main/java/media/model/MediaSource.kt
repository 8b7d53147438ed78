/*
 * Describes where media comes from: an asset URI, a drawable resource id, or a file URI with an
 * optional download state.
 */
package media.model

import com.elvalia.homepagelib.template.internal.downloader.DownloadState

sealed class MediaSource{
    data class Asset(val mediaUri : String) : MediaSource()
    data class Resource(val drawableRes : Int) : MediaSource()
    data class File(val mediaUri: String, val fileDownloadState : DownloadState?) : MediaSource()
}
