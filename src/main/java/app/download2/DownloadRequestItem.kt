/*
 * Holds the single URL that a download request points to.
 */
package app.download2

data class DownloadRequestItem(
    val url: String
)
