/*
 * Emitted by FileBox.get and gathered into FileBoxMultiResponse.data. Every subtype carries its
 * record, so a caller can read the file's url and paths in any state.
 */
package com.elvalia.filebox.core

import download.cache.Record

/**
 * The state of one file box request: started, in progress, done (Success) or failed (Error).
 * Every state carries the record of the file; its originalFilePath is the local copy.
 */
sealed class FileBoxResponse(open val record: Record) {

    data class Started(override val record: Record) : FileBoxResponse(record)

    data class Progress(override val record: Record, val progress: Float) : FileBoxResponse(record)

    data class Success(override val record: Record) : FileBoxResponse(record)

    data class Error(override val record: Record, val throwable: Throwable) : FileBoxResponse(record)
}
