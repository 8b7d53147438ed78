/*
 * The combined result of a FileBoxMultiRequest. Every state keeps the per-file FileBoxResponse
 * list in data, so callers can read any file's record whatever the overall state.
 */
package com.elvalia.filebox.core

/**
 * The state of several file box requests together: Progress until all are done, Success when all
 * succeeded, Error as soon as none is running and one failed. progress is 0..1.
 */
sealed class FileBoxMultiResponse(open val data: List<FileBoxResponse>) {

    data class Progress(override val data: List<FileBoxResponse>, val progress: Float) :
        FileBoxMultiResponse(data)

    data class Success(override val data: List<FileBoxResponse>) : FileBoxMultiResponse(data)

    data class Error(override val data: List<FileBoxResponse>, val error: Throwable) :
        FileBoxMultiResponse(data)
}
