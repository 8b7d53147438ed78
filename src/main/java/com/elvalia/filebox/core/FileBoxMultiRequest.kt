package com.elvalia.filebox.core

/**
 * Several files asked of the file box together, each named by its url.
 */
data class FileBoxMultiRequest(val fileBoxRequestList: List<FileBoxRequest>)
