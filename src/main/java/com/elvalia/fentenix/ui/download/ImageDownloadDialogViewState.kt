/*
 * Derives everything the dialog binding displays from one progress state and the current item:
 * visibility for the error, progress and retry views, a title with a localized label, and a status
 * line. Failed shows the error and retry views, Progress shows only the progress view, and
 * Completed hides all three. INVISIBLE keeps a view's layout space, while retry uses GONE and
 * gives its space up.
 */
package com.elvalia.fentenix.ui.download

import android.content.Context
import android.view.View
import com.elvalia.fentenix.R
import com.elvalia.fentenix.downloader.client.WrongDateError
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import java.net.UnknownHostException
import java.util.Locale

internal data class ImageDownloadDialogViewState(
        val magicItem: MagicItem?,
        val imageDownloadProgressState: ImageDownloadProgressState
) {

    val errorVisibility: Int = if (imageDownloadProgressState is ImageDownloadProgressState.Failed) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }

    val progressVisibility: Int = if (imageDownloadProgressState is ImageDownloadProgressState.Progress) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }

    val retryVisibility = if (imageDownloadProgressState is ImageDownloadProgressState.Failed) {
        View.VISIBLE
    } else {
        View.GONE
    }

    fun getLabelText(context: Context): String {
        val language = Locale.getDefault().language
        // Uses the label for the default locale's language code when labelMap has one, then the
        // plain label, then an empty string if the item or both labels are null.
        val label = magicItem?.labelMap?.get(language) ?: magicItem?.label ?: ""

        return when (imageDownloadProgressState) {
            is ImageDownloadProgressState.Progress -> {
                // Example: percent 42 gives the applying string, a space, the label, then "
                // (%42)".
                context.getString(R.string.magic_lib_applying) + " " + label + " (%" + imageDownloadProgressState.percent + ")"
            }
            is ImageDownloadProgressState.Completed -> {
                context.getString(R.string.magic_lib_applying) + " " + label
            }
            is ImageDownloadProgressState.Failed -> {
                context.getString(R.string.error) + " " + label
            }
        }
    }

    fun getStatusText(context: Context): String {
        return when (imageDownloadProgressState) {
            is ImageDownloadProgressState.Progress -> {
                // The ranges overlap at 15, 30, 45 and 60, and when takes the first match, so 15
                // shows downloading and 60 shows almost ready. Values outside 0..100 fall back to
                // completing.
                when (imageDownloadProgressState.percent) {
                    in 0..15 -> context.getString(R.string.magic_lib_downloading_magic)
                    in 15..30 -> context.getString(R.string.magic_lib_applying_into)
                    in 30..45 -> context.getString(R.string.magic_lib_preparing)
                    in 45..60 -> context.getString(R.string.magic_lib_almost_ready)
                    in 60..100 -> context.getString(R.string.magic_lib_completing)
                    else -> context.getString(R.string.magic_lib_completing)
                }
            }
            is ImageDownloadProgressState.Completed -> {
                context.getString(R.string.magic_lib_completed)
            }
            is ImageDownloadProgressState.Failed -> {
                // WrongDateError and UnknownHostException get specific messages; any other error
                // shows the generic error string.
                when (imageDownloadProgressState.error) {
                    is WrongDateError -> context.getString(R.string.sketch_datetime_adjust)
                    is UnknownHostException -> context.getString(R.string.pip_lib_no_network)
                    else -> context.getString(R.string.error)
                }
            }
        }
    }
}
