package app.download

import download.cache.Record

/**
 * Download request for a record.
 */
data class DownloadRequest(val record: Record)
