/*
 * Feeds a fixed sequence of FileBoxResponse values through DownloadFlow and collects what it
 * emits. Each response maps to one DownloadState carrying the record's url, in the same order, so
 * the list must hold exactly four states.
 */
package com.elvalia.homepagelib.template.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse
import download.cache.Record
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The template's media downloads: each file box state becomes the download state of its url, the finished one with the saved file. */
class DownloadFlowTest {

    @Test
    fun fileBoxStatesBecomeDownloadStates() = runBlocking {
        val url = "https://cdn.example/a.webp"
        // The first field becomes every state's url and the second becomes Completed's file path.
        val record = Record(url, "/cache/a.webp", "a.webp", "a", "webp", 0L, 0L, "", 10L)
        val error = IllegalStateException("offline")

        val states = DownloadFlow(flowOf(
            FileBoxResponse.Started(record),
            FileBoxResponse.Progress(record, 0.5f),
            FileBoxResponse.Error(record, error),
            FileBoxResponse.Success(record)
        )).toList()

        // Progress keeps its 0.5f fraction, Error keeps the same exception instance, and Success
        // gains the record's saved path.
        assertEquals(listOf(
            DownloadState.Started(url),
            DownloadState.Downloading(url, 0.5f),
            DownloadState.Error(url, error),
            DownloadState.Completed(url, "/cache/a.webp")
        ), states)
    }
}
