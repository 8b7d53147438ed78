/*
 * Each state carries the URL it refers to; Completed and Error are the states that
 * downloadFileSync treats as final.
 */
package com.elvalia.homepagelib.template.internal.downloader

sealed class DownloadState {
    data class Started(val url: String) : DownloadState()

    data class Downloading(val url: String, val progress: Float) : DownloadState()

    data class Error(val url: String, val error: Throwable) : DownloadState()

    data class Completed(val url: String, val downloadedFilePath: String) : DownloadState()
}
