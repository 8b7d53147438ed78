package com.elvalia.filebox.core

import io.reactivex.Observable

/**
 * Gives the local copy of remote files: each request emits its states until Success or Error.
 */
interface FileBox {

    fun get(fileBoxRequest: FileBoxRequest): Observable<FileBoxResponse>

    fun destroy()
}
