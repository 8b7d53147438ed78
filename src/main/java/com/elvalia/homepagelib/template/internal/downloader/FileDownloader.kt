/*
 * Starts file downloads through a shared file cache and reports their progress as DownloadState
 * flows. The constructor sets up the cache with a config of two days in milliseconds and the
 * external directory type. Both methods build a request for the URL, turn the cache's reactive
 * result into a Flow and wrap it in a mapping flow.
 */
package com.elvalia.homepagelib.template.internal.downloader

import android.content.Context
import androidx.compose.animation.core.l_2
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest as DownloadRequest
import com.elvalia.filebox.core.FileCacheFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.asFlow

class FileDownloader(context: Context) {

    // The cache instance is created once and shared by all downloaders
    private val cache = context.applicationContext.let { applicationContext ->
        if (l_2.a == null) {
            l_2.a = FileCacheFactory.create(
                applicationContext,
                FileBoxConfig(TimeUnit.DAYS.toMillis(2L), DirectoryType.EXTERNAL)
            )
        }
        l_2.a!!
    }

    /**
     * cache.get runs right away, but the Rx source is subscribed to only when the returned flow is
     * collected, once for each collection.
     */
    fun downloadFile(url: String): DownloadFlow {
        val downloadRequest = DownloadRequest(url = url)
        val loadResultStateFlow = cache.get(downloadRequest).asFlow()
        return DownloadFlow(loadResultStateFlow)
    }

    /**
     * Suspends until the first Completed or Error state and returns it, then stops collecting;
     * Started and Downloading states are skipped. If the source ends without either state, first
     * throws NoSuchElementException.
     */
    suspend fun downloadFileSync(url: String): DownloadState {
        val downloadRequest = DownloadRequest(url = url)
        val loadResultStateFlow = cache.get(downloadRequest).asFlow()
        return SyncDownloadFlow(loadResultStateFlow).first {
            it is DownloadState.Completed || it is DownloadState.Error
        }
    }
}
