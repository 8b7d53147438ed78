package app.download

import download.cache.Record

/**
 * Download state for the records.
 */
sealed class DownloadState {

    /**
     * Download completed for this record.
     */
    class Completed(val record: Record) : DownloadState()

    /**
     * Just started for this record.
     */
    class Started(val record: Record, val etag: String) : DownloadState()

    /**
     * Download progress for the given record.
     */
    class Progress(
        val record: Record,
        val downloadedBytes: Long,
        val totalBytes: Long,
    ) : DownloadState()

    /**
     * Download failed for this record.
     */
    class Failed(
        val record: Record,
        val error: Throwable,
    ) : DownloadState()
}
