/*
 * Defines the file box's contract. get streams one request's FileBoxResponse states,
 * downloadMultiple streams a batch's combined FileBoxMultiResponse, and callers obtain an
 * implementation from FileCacheFactory.
 */
package com.elvalia.filebox.core

import io.reactivex.Observable

/**
 * Gives the local copy of remote files: each request emits its states until Success or Error.
 */
interface FileBox {

    fun get(fileBoxRequest: FileBoxRequest): Observable<FileBoxResponse>

    /**
     * Gets every file of the request; emits the states of all of them together as they change.
     */
    fun downloadMultiple(fileBoxMultiRequest: FileBoxMultiRequest): Observable<FileBoxMultiResponse>

    fun destroy()
}
