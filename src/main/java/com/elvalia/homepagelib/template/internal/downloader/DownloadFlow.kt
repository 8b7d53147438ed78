/*
 * Adapts a flow of file-box responses into a flow of DownloadState values, translating each
 * upstream item one-to-one as it arrives. Collecting this flow collects the wrapped flow through a
 * private collector, which maps each response variant to its matching state and passes it on to
 * the downstream collector.
 */
package com.elvalia.homepagelib.template.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse as LoadResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadFlow(private val loadResultStateFlow: Flow<LoadResultState>) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        // Each call collects the wrapped flow again, and nothing is buffered or shared between
        // collectors here.
        loadResultStateFlow.collect(DownloadFlowCollector(collector))
    }

    private class DownloadFlowCollector(
        private val downloadFlowCollector: FlowCollector<DownloadState>
    ) : FlowCollector<LoadResultState> {
        /**
         * Suspends until the downstream collector has handled the mapped state, so a slow consumer
         * also holds back the upstream flow; a response of any other type emits nothing.
         */
        override suspend fun emit(value: LoadResultState) {
            when (value) {
                is LoadResultState.Success -> {
                    // The record's original file path is reported as the downloaded file location.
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
