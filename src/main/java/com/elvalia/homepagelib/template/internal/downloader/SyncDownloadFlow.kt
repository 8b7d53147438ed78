/*
 * Adapts a flow of file-box responses into DownloadState values, using the same mapping as
 * DownloadFlow. Collecting it collects the wrapped flow through a private collector that
 * translates each response and forwards it. FileDownloader.downloadFileSync reads it with first,
 * so collection ends as soon as a Completed or Error state passes the predicate.
 */
package com.elvalia.homepagelib.template.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse as LoadResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncDownloadFlow(private val loadResultStateFlow: Flow<LoadResultState>) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        // Each call collects the wrapped flow again; cancellation from downstream first stops this
        // upstream collection.
        loadResultStateFlow.collect(SyncDownloadFlowCollector(collector))
    }

    private class SyncDownloadFlowCollector(
        private val downloadFlowCollector: FlowCollector<DownloadState>
    ) : FlowCollector<LoadResultState> {

        /**
         * Emits every state, including Started and Downloading, and leaves filtering to the
         * caller's predicate; a response of any other type emits nothing.
         */
        override suspend fun emit(value: LoadResultState) {
            when (value) {
                is LoadResultState.Success -> {
                    // Completed reports the record's original file path, which is the value
                    // downloadFileSync returns on success.
                    downloadFlowCollector.emit(
                        DownloadState.Completed(
                            url = value.record.url,
                            downloadedFilePath = value.record.originalFilePath
                        )
                    )
                }
                is LoadResultState.Progress -> {
                    downloadFlowCollector.emit(
                        DownloadState.Downloading(
                            url = value.record.url,
                            progress = value.progress
                        )
                    )
                }
                is LoadResultState.Error -> {
                    // The failure is passed on as a state rather than thrown, so downloadFileSync
                    // returns it as a normal result.
                    downloadFlowCollector.emit(
                        DownloadState.Error(
                            url = value.record.url,
                            error = value.throwable
                        )
                    )
                }
                is LoadResultState.Started -> {
                    downloadFlowCollector.emit(DownloadState.Started(url = value.record.url))
                }
            }
        }
    }
}
